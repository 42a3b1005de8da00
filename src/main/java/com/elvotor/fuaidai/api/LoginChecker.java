/*
 * Reports a user as logged in when Prefs holds a uid that is neither null nor empty, after logging
 * that uid joined with MyApplication.loginInfo; TextUtils.isEmpty treats null and "" alike.
 */
package com.elvotor.fuaidai.api;

import android.content.Context;
import android.text.TextUtils;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;

/**
 * 登录检测
 */
public class LoginChecker {
    private static final String TAG = LoginChecker.class.getSimpleName();

    /**
     * 登录检测
     */
    public static boolean isLoggedIn(Context context) {
        Prefs.getInstance(context);
        Logger.log(TAG, Prefs.getUid() + MyApplication.loginInfo);
        if (TextUtils.isEmpty(Prefs.getUid())) {
            return false;
        } else {
            return true;
        }
    }
}
