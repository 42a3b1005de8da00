/*
 * Handles the reply to VerifiedActivity's verification submit. On result "1" it stores the user
 * data through VerifiedActivity.saveUserInfo, opens HomeActivity and sets result code 222. A
 * server error sends code 21 with its text, and network or parse failures send code 23.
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

final class VerifiedSuccessCallback extends RequestCallBack {
    private VerifiedActivity activity;
    
    VerifiedSuccessCallback(VerifiedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        Logger.log(VerifiedActivity.TAG, VerifiedActivity.TAG + error.getExceptionCode() + msg);
        activity.handler.sendEmptyMessage(23);
    }

    @Override
    public final void onSuccess(ResponseInfo response) {
        Logger.log(VerifiedActivity.TAG, VerifiedActivity.TAG + (String) response.a);
        try {
            JSONObject json = new JSONObject((String) response.a);
            // Only the string "1" counts as success; a numeric 1 goes to the error branch.
            boolean success = "1".equals(json.get("result")) ? true : false;
            if (success) {
                VerifiedActivity.saveUserInfo(activity, json);
                activity.startActivity(new Intent(activity, HomeActivity.class));
                // setResult does not finish the activity; the caller receives 222 only when
                // VerifiedActivity finishes.
                activity.setResult(222);
            } else {
                JSONObject errorObject = json.getJSONObject("error");
                Message msg = Message.obtain();
                msg.obj = errorObject.get("msg");
                // Code 21 is shared with VerifyCodeFetchCallback, so server errors from both
                // requests go through the same handler branch.
                msg.what = 21;
                activity.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(23);
        }
    }
}
