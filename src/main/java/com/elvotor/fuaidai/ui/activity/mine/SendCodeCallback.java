/*
 * Handles the reply to the verification-code request on the bind-phone screen. A server error
 * forwards error.msg as 343, which only shows a toast and leaves the countdown running. A network
 * failure or malformed reply sends 295, which stops the countdown and lets the user resend at
 * once. A result of "1" sends no message, so the countdown continues.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送验证码 回调
 */
final class SendCodeCallback extends RequestCallBack {

    private BindPhoneActivity activity;

    SendCodeCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Logger.log(BindPhoneActivity.class, BindPhoneActivity.TAG + error.getExceptionCode() + msg);
        this.activity.handler.sendEmptyMessage(295);
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        // 响应中含验证码，不写入日志
        Logger.log(BindPhoneActivity.class, BindPhoneActivity.TAG);
        try {
            JSONObject json = new JSONObject((String) response.a);
            if ("1".equals(json.get("result"))) {
                // A missing data object or verifyCode key throws here and is handled as a send
                // failure with 295.
                JSONObject data = json.getJSONObject("data");
                String verifyCode = "验证码：" + data.getString("verifyCode");
            } else {
                JSONObject error = json.getJSONObject("error");
                Message message = Message.obtain();
                message.obj = error.get("msg");
                message.what = 343;
                this.activity.handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.handler.sendEmptyMessage(295);
        }
    }

}
