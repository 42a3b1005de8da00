/*
 * Handles the reply to a verification-code request for VerifiedActivity. Network and parse
 * failures send code 18, and a server error sends code 21 with its text. On success the code is
 * read from data.verifyCode, and the success branch posts no handler message.
 */
package com.elvotor.fuaidai.ui.activity;

import android.os.Message;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class VerifyCodeFetchCallback extends RequestCallBack {
    private VerifiedActivity activity;
    
    VerifyCodeFetchCallback(VerifiedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        Logger.log(VerifiedActivity.TAG, VerifiedActivity.TAG + error.getExceptionCode() + msg);
        // This failure uses code 18, while VerifiedSuccessCallback uses 23 for the same kind of
        // failure.
        activity.handler.sendEmptyMessage(18);
    }

    @Override
    public final void onSuccess(ResponseInfo response) {
        Logger.log(VerifiedActivity.TAG, VerifiedActivity.TAG + (String) response.a);
        try {
            JSONObject json = new JSONObject((String) response.a);
            // Only the string "1" is success. A numeric result goes to the error branch, which
            // needs an "error" object; without one, JSONException leads to code 18.
            boolean success = "1".equals(json.get("result")) ? true : false;
            if (success) {
                StringBuilder sb = new StringBuilder().append("验证码：");
                JSONObject data = json.getJSONObject("data");
                // getString throws if verifyCode is absent, which ends in the catch and sends code
                // 18.
                sb.append(data.getString("verifyCode"));
            } else {
                JSONObject errorObject = json.getJSONObject("error");
                Message msg = Message.obtain();
                msg.obj = errorObject.get("msg");
                msg.what = 21;
                activity.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(18);
        }
    }
}
