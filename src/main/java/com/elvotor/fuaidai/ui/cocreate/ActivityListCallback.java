/*
 * Turns a CocreateListFragment's activity-list reply into CocreateActivityItem objects and appends
 * them to that fragment's activities list. It then reports the outcome to the fragment's handler,
 * where ListMessageHandler acts on the code. Network and parse failures post 288, a server error
 * posts 289 with the server's message, and a non-empty page posts 290. An empty page posts nothing
 * and is finished inside this callback.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.os.Message;

import com.elvotor.fuaidai.bean.CocreateActivityItem;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import android.support.v4.app.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ActivityListCallback extends RequestCallBack {

    private CocreateListFragment fragment;

    @Override
    public final void onFailure(HttpException error, String msg) {
        Logger.log(CocreateListFragment.TAG, new StringBuilder(CocreateListFragment.TAG).append(error.getExceptionCode()).append(msg).toString());
        fragment.handler.sendEmptyMessage(288);
    }

    ActivityListCallback(CocreateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(ResponseInfo response) {
        Logger.log(CocreateListFragment.TAG, new StringBuilder(CocreateListFragment.TAG).append((String) response.a).toString());
        JSONObject json;
        try {
            json = new JSONObject((String) response.a);
            // json.get keeps the stored type, so only a string "1" counts as success; a numeric 1
            // goes to the error branch instead.
            if ("1".equals(json.get("result"))) {
                JSONObject data = json.getJSONObject("data");
                JSONArray activityArray = data.getJSONArray("activities");
                if (activityArray.length() > 0) {
                    // Each getString throws on a missing key, which jumps to the 288 path; items
                    // added before the bad one stay in activities.
                    for (int i = 0; i < activityArray.length(); i++) {
                        JSONObject activityJson = activityArray
                                .getJSONObject(i);
                        CocreateActivityItem item = new CocreateActivityItem();
                        item.setLimit(activityJson.getString("limit"));
                        item.setLogo(activityJson.getString("logo"));
                        item.setPhone(activityJson.getString("phone"));
                        item.setJoincount(activityJson.getString("joincount"));
                        item.setBegintime(activityJson.getString("begintime"));
                        item.setPraised(activityJson.getString("praised"));
                        item.setType(activityJson.getString("type"));
                        item.setId(activityJson.getString("id"));
                        item.setIsExpired(activityJson.getString("isExpired"));
                        item.setTitle(activityJson.getString("title"));
                        item.setDistance(activityJson.getString("distance"));
                        item.setCommentcount(activityJson.getString("commentcount"));
                        item.setAddress(activityJson.getString("address"));
                        item.setPraisecount(activityJson.getString("praisecount"));
                        item.setDatetime(activityJson.getString("datetime"));
                        item.setIsmine(activityJson.getString("ismine"));
                        item.setCollected(activityJson.getString("collected"));
                        // Appending lets a pulled-up page extend the rows already shown; a reload
                        // from page 1 relies on the fragment clearing the list first.
                        fragment.activities.add(item);
                    }
                    fragment.handler.sendEmptyMessage(290);
                } else {
                    // No message is posted for an empty page, so the o()/p() call the handler
                    // makes after the other outcomes is done here directly.
                    if (fragment.listView.o()) {
                        fragment.listView.p();
                    }
                    // Only pages after the first show the no-more-data toast; for example page 3
                    // with an empty array shows it, while page 1 stays silent.
                    if (fragment.page>1) {
                        ToastUtil.show(fragment.context, "没有更多数据了");
                    }
                }
            } else {
                JSONObject errorJson = json.getJSONObject("error");
                Message message = Message.obtain();
                // ListMessageHandler casts obj to String for its toast.
                message.obj = errorJson.get("msg");
                message.what = 289;
                fragment.handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.handler.sendEmptyMessage(288);
        }
}
}
