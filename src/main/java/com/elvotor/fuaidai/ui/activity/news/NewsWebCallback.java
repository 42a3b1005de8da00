/*
 * Turns the outcome of an HTTP request made for NewsWebActivity into messages on that activity's
 * handler. A transport failure or an unparsable body sends 304, a server error sends 305 with its
 * text, and a result field of "1" sends 306.
 */
package com.elvotor.fuaidai.ui.activity.news;

import android.os.Message;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class NewsWebCallback extends RequestCallBack {

    private NewsWebActivity activity;

    NewsWebCallback(final NewsWebActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public final void onFailure(final HttpException httpError, final String error) {
        Logger.log(NewsWebActivity.class, NewsWebActivity.TAG + httpError.getExceptionCode() + error);
        activity.handler.sendEmptyMessage(304);
    }

    @Override
    public final void onSuccess(final ResponseInfo response) {
        Logger.log(NewsWebActivity.class, NewsWebActivity.TAG + (String) response.a);
        try {
            JSONObject result = new JSONObject((String) response.a);
            // The comparison is with the string "1". A numeric 1 in the JSON does not match, so it
            // takes the error branch, where a missing error object throws JSONException and leads
            // to 304.
            if ("1".equals(result.get("result"))) {
                activity.handler.sendEmptyMessage(306);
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
