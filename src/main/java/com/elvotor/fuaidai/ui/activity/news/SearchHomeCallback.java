/*
 * Parses one page of search results for SearchHomeActivity and reports the outcome through the
 * activity's handler, which SearchHomeHandler serves. On success, each entry of data.list becomes
 * a News appended to activity.results, and 306 then asks the handler to bind or refresh the list.
 * An empty page is settled here directly. A server error (305) or a transport or parse failure
 * (304) goes to the handler, which shows a toast.
 */
package com.elvotor.fuaidai.ui.activity.news;

import android.os.Message;
import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.bean.News;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SearchHomeCallback extends RequestCallBack {

    private SearchHomeActivity activity;

    SearchHomeCallback(final SearchHomeActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public final void onFailure(final HttpException httpError, final String error) {
        Logger.log(SearchHomeActivity.class, SearchHomeActivity.TAG + httpError.getExceptionCode() + error);
        activity.handler.sendEmptyMessage(304);
    }

    @Override
    public final void onSuccess(final ResponseInfo response) {
        Logger.log(SearchHomeActivity.class, SearchHomeActivity.TAG + (String) response.a);
        try {
            JSONObject result = new JSONObject((String) response.a);
            if ("1".equals(result.get("result"))) {
                JSONObject data = result.getJSONObject("data");
                JSONArray array = data.getJSONArray("list");
                // An empty list sends no message, so initAdapter is not called and rows from
                // earlier pages stay shown. The "no more data" toast appears only when page is
                // above 1, so a first page with no matches just dismisses the dialog silently.
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        News newsEntity = new News();
                        JSONObject newsObject = array.getJSONObject(i);
                        // getString throws JSONException if any of these nine keys is missing.
                        // That abandons the rest of the page and sends 304, while entries already
                        // added in earlier iterations stay in results.
                        newsEntity.setId(newsObject.getString("id"));
                        newsEntity.setTitle(newsObject.getString("title"));
                        newsEntity.setSecondTitle(newsObject.getString("secondtitle"));
                        newsEntity.setCollected(newsObject.getString("collected"));
                        newsEntity.setCommentCount(newsObject.getString("commentcount"));
                        newsEntity.setPicture(newsObject.getString("picture"));
                        newsEntity.setType(newsObject.getString("type"));
                        newsEntity.setUrl(newsObject.getString("url"));
                        newsEntity.setPraised(newsObject.getString("praised"));
                        activity.results.add(newsEntity);
                    }
                    activity.handler.sendEmptyMessage(306);
                } else {
                    if (activity.listView.o()) {
                        activity.listView.p();
                    }
                    activity.dialogHelper.dismissDialog(activity.loadingDialog);
                    if (activity.page > 1) {
                        ToastUtil.show(activity, "没有更多数据了");
                    }
                }
            } else {
                JSONObject error = result.getJSONObject("error");
                Message msg = Message.obtain();
                msg.obj = error.get("msg");
                msg.what = 305;
                activity.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(304);
        }
    }

}
