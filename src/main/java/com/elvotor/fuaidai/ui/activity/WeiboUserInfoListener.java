/*
 * Receives the Weibo profile requested after authorization and hands LoginActivity over to its own
 * login. Both callbacks first close activity.progressDialog. A parsed User fills userPrefs with
 * avatar, nickname, uid and third-party type "weibo"; then a new loading dialog is shown and
 * LoginActivity.loginWithWeibo runs. An SDK error or a reply that cannot be parsed is shown as a
 * toast instead.
 */
package com.elvotor.fuaidai.ui.activity;

import android.support.v4.app.ToastUtil;
import android.text.TextUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;
import com.sina.weibo.sdk.utils.LogUtil;

final class WeiboUserInfoListener implements RequestListener {
    private LoginActivity activity;
    
    WeiboUserInfoListener(LoginActivity activity) {
        this.activity = activity;
    }

    // 请求异常
    @Override
    public final void onWeiboException(WeiboException e) {
        // The dialog is dismissed first. The SDK message is then parsed and shown.
        activity.dialogFactory.dismissDialog(activity.progressDialog);
        LogUtil.e(LoginActivity.TAG, e.getMessage());
        // ErrorInfo.parse reads the SDK's message text, and its toString is what the toast shows.
        ErrorInfo error = ErrorInfo.parse(e.getMessage());
        ToastUtil.show(activity.getBaseContext(), error.toString());
    }

    @Override
    public final void onComplete(String response) {
        // The dialog is closed on every reply. An empty response ends silently.
        activity.dialogFactory.dismissDialog(activity.progressDialog);
        
        if (!TextUtils.isEmpty(response)) {
            LogUtil.d(LoginActivity.TAG, response);
            User user = User.parse(response);
            if (user != null) {
                // All four prefs are written before loginWithWeibo is called, so the stored values
                // are in place when it runs.
                activity.userPrefs.setWeiboAvatar(user.avatar_large);
                activity.userPrefs.setWeiboNickname(user.screen_name);
                // The uid comes from weiboToken, not from the response.
                activity.userPrefs.setWeiboUid(activity.weiboToken.getUid());
                activity.userPrefs.setLoginThirdType("weibo");
                
                // A new "正在登录" dialog replaces progressDialog before the Weibo login request runs.
                activity.progressDialog = activity.dialogFactory.createLoadingDialog("正在登录");
                activity.progressDialog.show();
                // loginWithWeibo is static and takes the activity explicitly.
                LoginActivity.loginWithWeibo(activity);
            }
            
            else {
                // If the user cannot be parsed, the raw response text is shown.
                ToastUtil.show(activity.getBaseContext(), response);
            }
        }
    }
}
