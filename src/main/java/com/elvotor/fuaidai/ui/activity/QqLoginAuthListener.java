/*
 * Receives the QQ authorization result for LoginActivity. It copies the access token, its expiry
 * and the openid into the activity's Tencent client, saves the openid to userPrefs, and then
 * requests the QQ user profile. The profile request is made whether or not these fields were
 * present.
 */
package com.elvotor.fuaidai.ui.activity;

import android.os.SystemClock;
import android.text.TextUtils;

import com.elvotor.fuaidai.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class QqLoginAuthListener extends TencentListenerBase {
    private LoginActivity activity;
    
    QqLoginAuthListener(LoginActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected final void onJsonResult(JSONObject response) {
        Logger.logError("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
        // 响应中含有access_token，只记录字段名
        Logger.log(LoginActivity.TAG, String.valueOf(response.names()));
        
        String token;
        String expires;
        String openId;
        try
        {
            token = response.getString("access_token");
            expires = response.getString("expires_in");
            openId = response.getString("openid");
            // All three values must be non-empty before any of them is applied, so a partial
            // result leaves the Tencent client and the stored openid unchanged.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                activity.tencent.setAccessToken(token, expires);
                activity.tencent.setOpenId(openId);
                activity.userPrefs.setQqOpenId(openId);
            }
        } catch (JSONException e) {
            // A missing key is only printed, and control still falls through to the profile
            // request below.
            e.printStackTrace();
        }
        
        LoginActivity.requestQqUserInfo(activity);
    }
}
