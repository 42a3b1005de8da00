/*
 * Completes a Weibo-based third-party login for LoginActivity. On result "1" it marks the app as
 * third-party logged in and stores the following in userPrefs: the login type, the Weibo uid from
 * the activity's token, and the server's token, name and uid. It then sends code 25 so that
 * LoginHandler opens HomeActivity. Server errors send code 24 with the message text, and network
 * or parse failures send code 23. No progress dialog is touched here; the code 25 branch dismisses
 * it.
 */
package com.elvotor.fuaidai.ui.activity;

import android.os.Message;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginSuccessCallback extends RequestCallBack {
    private LoginActivity activity;
    
    LoginSuccessCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        Logger.log(LoginActivity.TAG, LoginActivity.TAG + error.getExceptionCode() + msg);
        
        activity.handler.sendEmptyMessage(23);
    }

    @Override
    public final void onSuccess(ResponseInfo response) {
        // 响应中含有用户token，不记录响应内容
        Logger.log(LoginActivity.TAG, LoginActivity.TAG + "login response received");
        try {
            JSONObject json = new JSONObject((String) response.a);
            boolean success = "1".equals(json.get("result")) ? true : false;
            if (success) {
                MyApplication.isThirdLogin = true;
                Logger.log(LoginActivity.TAG, LoginActivity.TAG + MyApplication.isThirdLogin);
                JSONObject data = json.getJSONObject("data");
                // getString throws JSONException when a key is absent, which lands in the catch
                // and sends code 23.
                String uid = data.getString("uid");
                String token = data.getString("token");
                String name = data.getString("name");
                activity.userPrefs.setLoginThirdType("weibo");
                // The stored Weibo uid comes from the activity's weiboToken, not from the
                // response; the response uid is saved separately through setUid.
                activity.userPrefs.setWeiboUid(activity.weiboToken.getUid());
                activity.userPrefs.setToken(token);
                activity.userPrefs.setName(name);
                activity.userPrefs.setUid(uid);
                
                // Navigation is left to LoginHandler code 25, which also sets
                // MyApplication.isLogin and finishes the activity.
                activity.handler.sendEmptyMessage(25);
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
