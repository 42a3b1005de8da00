/*
 * Processes the reply to an account login request for LoginActivity. On result "1" the reply goes
 * to LoginActivity.saveLoginResult and HomeActivity is opened. A server error sends code 24 with
 * its text, while a network or parse failure sends code 23. The progress dialog is dismissed on
 * both the success and the failure path.
 */
package com.elvotor.fuaidai.ui.activity;

import android.content.Intent;
import android.os.Message;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginRequestCallback extends RequestCallBack {
    private LoginActivity activity;
    
    LoginRequestCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        Logger.log(LoginActivity.TAG, LoginActivity.TAG + error.getExceptionCode() + msg);
        activity.handler.sendEmptyMessage(23);
        
        // Dismissing here as well as in onSuccess keeps the progress dialog from staying up after
        // a network error.
        activity.dialogFactory.dismissDialog(activity.progressDialog);
    }

    @Override
    public final void onSuccess(ResponseInfo response) {
        Logger.log(LoginActivity.TAG, LoginActivity.TAG + (String) response.a);
        // The dialog is dismissed before parsing, so it closes even when the body is not valid
        // JSON.
        activity.dialogFactory.dismissDialog(activity.progressDialog);

        try {
            JSONObject json = new JSONObject((String) response.a);
            // Only the string "1" passes; a numeric 1 is treated as a failure and needs an "error"
            // object, otherwise code 23 is sent.
            boolean success = "1".equals(json.get("result")) ? true : false;
            if (success) {
                // The result is saved before HomeActivity starts and before this activity
                // finishes.
                LoginActivity.saveLoginResult(activity, json);
                activity.startActivity(new Intent(activity, HomeActivity.class));
                activity.finish();
            } else {
                JSONObject errorObject = json.getJSONObject("error");
                Message msg = Message.obtain();
                msg.obj = errorObject.get("msg");
                msg.what = 24;
                activity.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(23);
        }
    }
}
