/*
 * Handles the reply to the bind-phone request. A result of "1" shows a confirmation, sets result
 * code 201 and finishes the activity. A server error forwards error.msg to the handler as 343, and
 * a network failure or unparsable reply sends 327, which the handler shows as a generic
 * server-error toast.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;
import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号 回调
 */
final class BindPhoneCallback extends RequestCallBack {

    private BindPhoneActivity activity;

    BindPhoneCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Logger.log(BindPhoneActivity.class, BindPhoneActivity.TAG + error.getExceptionCode() + msg);
        this.activity.handler.sendEmptyMessage(327);
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        Logger.log(BindPhoneActivity.class, BindPhoneActivity.TAG + (String) response.a);
        try {
            JSONObject json = new JSONObject((String) response.a);
            // Only the string "1" counts as success; any other value, including a numeric 1, takes
            // the error branch.
            if ("1".equals(json.get("result"))) {
                ToastUtil.show(this.activity.getBaseContext(), "已绑定手机号码");
                // Set before finish, so the caller's onActivityResult receives 201.
                this.activity.setResult(201);
                this.activity.finish();
            } else {
                JSONObject error = json.getJSONObject("error");
                Message message = Message.obtain();
                message.obj = error.get("msg");
                // SendCodeCallback uses the same code 343, so the handler shows server messages
                // from both requests the same way.
                message.what = 343;
                this.activity.handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.handler.sendEmptyMessage(327);
        }
    }

}
