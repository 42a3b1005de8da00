/*
 * Handles the reply to a password-change HTTP request for ChangePasswdActivity and turns each
 * outcome into a handler code: 309 for a network or parse failure, 310 with the server's error
 * text, and 311 on success. ChangePasswdHandler then shows the matching toast.
 */
package com.elvotor.fuaidai.ui.activity;

import android.os.Message;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class ChangePasswdCallback extends RequestCallBack {
    private ChangePasswdActivity activity;
    
    ChangePasswdCallback(ChangePasswdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        Logger.log(ChangePasswdActivity.TAG, ChangePasswdActivity.TAG + error.getExceptionCode() + msg);
        // Code 309 is also sent for replies that cannot be parsed below, so both cases show the
        // same generic load-failure toast.
        activity.handler.sendEmptyMessage(309);
    }

    @Override
    public final void onSuccess(ResponseInfo response) {
        Logger.log(ChangePasswdActivity.TAG, ChangePasswdActivity.TAG + (String) response.a);
        try {
            JSONObject json = new JSONObject((String) response.a);
            // Only the exact string "1" counts as success. A numeric 1 in the JSON is an Integer,
            // which fails equals, so it falls into the error branch.
            boolean success = "1".equals(json.get("result")) ? true : false;
            if (success) {
                activity.handler.sendEmptyMessage(311);
                // The success message is queued before finish() is called, and the handler runs it
                // later on its looper.
                activity.finish();
            } else {
                JSONObject errorObject = json.getJSONObject("error");
                Message msg = Message.obtain();
                // msg.obj holds whatever the "msg" field contains, and ChangePasswdHandler casts
                // it to String for code 310.
                msg.obj = errorObject.get("msg");
                msg.what = 310;
                activity.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(309);
        }
    }
}
