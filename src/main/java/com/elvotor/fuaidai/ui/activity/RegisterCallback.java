/*
 * Turns the registration reply for VerifiedActivity into either a login or a handler message.
 * Success calls login() and then saveLoginInfo() on the activity. A refusal posts 21 with the
 * server's error.msg as obj, and request errors and unparseable replies post 20. Showing any of
 * this is left to the activity's handler.
 */
package com.elvotor.fuaidai.ui.activity;

import android.os.Message;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterCallback extends RequestCallBack {
    private VerifiedActivity activity;
    
    RegisterCallback(VerifiedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        // The error overload posts 20, the same code used when the reply cannot be parsed.
        Logger.log(VerifiedActivity.TAG, VerifiedActivity.TAG + error.getExceptionCode() + msg);
        activity.handler.sendEmptyMessage(20);
    }

    @Override
    public final void onSuccess(ResponseInfo response) {
        // The whole reply body is logged before parsing, so a reply that fails to parse still
        // appears in the log.
        Logger.log(VerifiedActivity.TAG, VerifiedActivity.TAG + (String) response.a);
        try {
            JSONObject json = new JSONObject((String) response.a);
            // Only the string "1" counts as success; a numeric 1 yields an Integer, which does not
            // equal "1".
            boolean success = "1".equals(json.get("result")) ? true : false;
            if (success) {
                // login() runs before saveLoginInfo(), and neither 20 nor 21 is posted on this
                // path.
                activity.login();
                activity.saveLoginInfo();
            } else {
                // A reply missing "error" or "msg" throws here and ends as message 20, not 21.
                JSONObject errorObject = json.getJSONObject("error");
                // Message.obtain takes a message from the shared pool rather than allocating a new
                // one.
                Message msg = Message.obtain();
                // obj holds the raw value of error.msg, whatever JSON type it has, so the handler
                // must check it before casting.
                msg.obj = errorObject.get("msg");
                msg.what = 21;
                activity.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(20);
        }
    }
}
