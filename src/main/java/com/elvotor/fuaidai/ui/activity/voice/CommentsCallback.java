/*
 * Parses the comment-list response for CommentsVoiceActivity and reports back through the
 * activity's handler. Parsed comments are appended to activity.comments, and message 294 asks for
 * a refresh; 295 carries the server's error text; 296 marks a network or parse failure. Only the
 * empty-array case acts directly: it closes the loading dialog and shows a toast instead of
 * messaging the handler.
 */
package com.elvotor.fuaidai.ui.activity.voice;

import android.os.Message;
import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.bean.CommentItem;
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
final class CommentsCallback extends RequestCallBack {
    private CommentsVoiceActivity activity;

    CommentsCallback(CommentsVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpException error, String content) {
        Logger.log(CommentsVoiceActivity.class, CommentsVoiceActivity.TAG + error.getExceptionCode() + content);
        // A network failure ends in the same 296 message as a JSON error; the exception code and
        // body are only logged.
        activity.handler.sendEmptyMessage(296);
    }

    @Override
    public final void onSuccess(ResponseInfo response) {
        Logger.log(CommentsVoiceActivity.class, CommentsVoiceActivity.TAG + (String) response.a);
        try {
            JSONObject jObject = new JSONObject(
                    (String) response.a);
            // get returns an Object, so this matches only a JSON string "1"; a numeric 1 would
            // fail String.equals and take the error branch.
            if ("1".equals(jObject.get("result"))) {
                jObject = jObject.getJSONObject("data");
                // Searches the serialized data text, so any occurrence of "comment", even inside a
                // value, passes; if it is not actually a key, getJSONArray throws and the catch
                // sends 296.
                if (jObject.toString().contains("comment")) {
                    JSONArray jsonArray = jObject
                            .getJSONArray("comment");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray
                                    .getJSONObject(i);
                            CommentItem comment = new CommentItem();
                            comment.setContent(object
                                    .getString("content"));
                            comment.setDatetime(object
                                    .getString("datetime"));
                            comment.setName(object
                                    .getString("name"));
                            comment.setUid(object
                                    .getString("uid"));
                            comment.setAvatar(object
                                    .getString("avatar"));
                            // Entries are appended and never cleared here, so each loaded page
                            // adds to the rows already present.
                            activity.comments.add(comment);
                        }
                        activity.handler.sendEmptyMessage(294);
                    } else {
                        if (activity.listView.o()) {
                            activity.listView.p();
                        }
                        CommentsVoiceActivity.dismissLoadingDialog(activity);
                        ToastUtil.show(activity, "没有更多数据了");
                    }
                } else {
                    // With no comment field, 294 still refreshes the list with whatever was loaded
                    // earlier.
                    activity.handler.sendEmptyMessage(294);
                }

            } else {
                JSONObject jsonObject = jObject.getJSONObject("error");
                Message message = Message.obtain();
                message.obj = jsonObject.get("msg");
                message.what = 295;
                activity.handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(296);
        }
    }
}
