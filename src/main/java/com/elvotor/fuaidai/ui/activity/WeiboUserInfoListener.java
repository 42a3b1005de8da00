package com.elvotor.fuaidai.ui.activity;

import android.support.v4.app.ToastUtil;
import android.text.TextUtils;

final class WeiboUserInfoListener implements com.sina.weibo.sdk.net.g {
    private LoginActivity activity;
    
    WeiboUserInfoListener(LoginActivity activity) {
        this.activity = activity;
    }

    // 请求异常
    @Override
    public final void a(com.sina.weibo.sdk.c.c e) {
        // The dialog is dismissed first. The SDK message is then parsed and shown.
        activity.dialogFactory.dismissDialog(activity.progressDialog);
        com.sina.weibo.sdk.e.h.c(LoginActivity.TAG, e.getMessage());
        com.sina.weibo.sdk.d.a.a_2 error = com.sina.weibo.sdk.d.a.a_2.a(e.getMessage());
        ToastUtil.show(activity.getBaseContext(), error.toString());
    }

    @Override
    public final void a(String response) {
        // The dialog is closed on every reply. An empty response ends silently.
        activity.dialogFactory.dismissDialog(activity.progressDialog);
        
        if (!TextUtils.isEmpty(response)) {
            com.sina.weibo.sdk.e.h.b(LoginActivity.TAG, response);
            com.sina.weibo.sdk.d.a.b_2 user = com.sina.weibo.sdk.d.a.b_2.a(response);
            if (user != null) {
                activity.userPrefs.setWeiboAvatar(user.b);
                activity.userPrefs.setWeiboNickname(user.a);
                // The uid comes from weiboToken, not from the response.
                activity.userPrefs.setWeiboUid(activity.weiboToken.b());
                activity.userPrefs.setLoginThirdType("weibo");
                
                // A new "正在登录" dialog replaces progressDialog before the Weibo login request runs.
                activity.progressDialog = activity.dialogFactory.createLoadingDialog("正在登录");
                activity.progressDialog.show();
                LoginActivity.loginWithWeibo(activity);
            }
            
            else {
                // If the user cannot be parsed, the raw response text is shown.
                ToastUtil.show(activity.getBaseContext(), response);
            }
        }
    }
}
