/*
 * Parses search results for SearchVoiceActivity. Each entry of data.list becomes a VoiceContent
 * appended to activity.items, and message 306 then asks the handler to rebuild the grid. A server
 * error goes out as 305 with the server's message, and network or JSON failures go out as 304. An
 * empty list is handled in place by closing the dialog.
 */
package com.elvotor.fuaidai.ui.activity.voice;

import android.os.Message;
import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.bean.VoiceContent;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回调
 */
final class SearchCallback extends RequestCallBack {
    private SearchVoiceActivity activity;

    SearchCallback(SearchVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpException error, String content) {
        Logger.log(SearchVoiceActivity.class, SearchVoiceActivity.TAG + error.getExceptionCode() + content);
        // The same 304 as a parse error is sent; the failure code and body are only logged.
        activity.handler.sendEmptyMessage(304);
    }

    @Override
    public final void onSuccess(ResponseInfo response) {
        Logger.log(SearchVoiceActivity.class, SearchVoiceActivity.TAG + (String) response.a);
        try {
            JSONObject jObject = new JSONObject(
                    (String) response.a);
            // Matches only a string "1" in result, since String.equals fails on any non-String
            // value.
            if ("1".equals(jObject.get("result"))) {
                jObject = jObject.getJSONObject("data");
                // The list key is read without a presence check, so if it is missing, getJSONArray
                // throws and the catch sends 304.
                JSONArray jsonArray = jObject
                        .getJSONArray("list");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        VoiceContent voice = new VoiceContent();
                        JSONObject object = jsonArray
                                .getJSONObject(i);
                        voice.setId(object.getString("id"));
                        voice.setPicture(object.getString("picture"));
                        voice.setTitle(object.getString("title"));
                        voice.setCommentCount(object.getString("commentcount"));
                        voice.setCollected(object.getString("collected"));
                        voice.setType(object.getString("type"));
                        // Results accumulate across pages; SearchEditorListener clears items
                        // before a new keyword is searched.
                        activity.items.add(voice);
                    }
                    activity.handler.sendEmptyMessage(306);
                } else {
                    if (activity.gridView.o()) {
                        activity.gridView.p();
                    }
                    LoadingDialog.dismissDialog(activity.dialog);
                    // The end-of-data toast appears only on later pages; an empty first page (page
                    // 1) just closes the dialog with no toast.
                    if (activity.page > 1) {
                        ToastUtil.show(activity, "没有更多数据了");
                    }
                }
            } else {
                JSONObject jsonObject = jObject.getJSONObject("error");
                Message message = Message.obtain();
                message.obj = jsonObject.get("msg");
                message.what = 305;
                activity.handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(304);
        }
    }
}
