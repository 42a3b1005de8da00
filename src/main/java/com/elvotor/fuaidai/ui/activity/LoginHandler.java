/*
 * Runs LoginActivity's UI reactions to login outcomes, keyed by message code. Codes 23 and 24 come
 * from the HTTP login callbacks, 25 marks a completed Weibo login, and 297, 304 and 305 come from
 * the QQ listeners. Every branch except 23 and 24 first dismisses the progress dialog.
 */
package com.elvotor.fuaidai.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import android.support.v4.app.ToastUtil;
import com.elvotor.fuaidai.MyApplication;

final class LoginHandler extends Handler {
    private LoginActivity activity;
    
    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 23:
                ToastUtil.show(activity.getApplicationContext(), "服务器出错，请重试");
                break;
            case 24:
                String msgStr = (String) msg.obj;
                // Expects msg.obj to hold the server's error text as a String, as placed there by
                // the login callbacks.
                ToastUtil.show(activity.getApplicationContext(), msgStr);
                break;
            case 25:
                activity.dialogFactory.dismissDialog(activity.progressDialog);
                activity.startActivity(new Intent(activity, HomeActivity.class));
                // isLogin is set only on this path; LoginRequestCallback opens HomeActivity itself
                // without going through code 25.
                MyApplication.isLogin = true;
                activity.finish();
                break;
            case 297:
                activity.dialogFactory.dismissDialog(activity.progressDialog);
                // Once the QQ avatar and nickname are stored, control passes to
                // LoginActivity.loginWithQq to continue the QQ login.
                LoginActivity.loginWithQq(activity);
                break;
            case 304:
                activity.dialogFactory.dismissDialog(activity.progressDialog);
                ToastUtil.show(activity, "qq登录发生错误，请重新登录");
                break;
            case 305:
                activity.dialogFactory.dismissDialog(activity.progressDialog);
                ToastUtil.show(activity, "已取消qq个人资料获取");
                break;
        }
    }
}
