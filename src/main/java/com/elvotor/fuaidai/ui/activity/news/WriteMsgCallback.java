/*
 * Reports the outcome of submitting a message from WriteMsgNewsActivity. A result of "1" sends
 * 306, shows a success toast and finishes the activity. Otherwise the server's error text goes out
 * as 305, and a transport failure or unparsable body goes out as 304; WriteMsgHandler turns both
 * into toasts.
 */
package com.elvotor.fuaidai.ui.activity.news;

import android.os.Message;
import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class WriteMsgCallback extends RequestCallBack {

    private WriteMsgNewsActivity activity;

    WriteMsgCallback(final WriteMsgNewsActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public final void onFailure(final HttpException httpError, final String error) {
        Logger.log(WriteMsgNewsActivity.class, WriteMsgNewsActivity.TAG + httpError.getExceptionCode() + error);
        activity.handler.sendEmptyMessage(304);
    }

    @Override
    public final void onSuccess(final ResponseInfo response) {
        Logger.log(WriteMsgNewsActivity.class, WriteMsgNewsActivity.TAG + (String) response.a);
        try {
            JSONObject result = new JSONObject((String) response.a);
            if ("1".equals(result.get("result"))) {
                // WriteMsgHandler has no case for 306, so that message has no effect there; the
                // toast and finish below are what close the screen.
                activity.handler.sendEmptyMessage(306);
                ToastUtil.show(activity, "提交成功");
                activity.finish();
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
