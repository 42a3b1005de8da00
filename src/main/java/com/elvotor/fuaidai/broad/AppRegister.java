/*
 * A broadcast receiver that, on each broadcast it gets, creates a WeChat API object with a null
 * app id, then registers the app id on it through registerApp; the object is not kept after
 * onReceive returns.
 */
package com.elvotor.fuaidai.broad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信注册
 */
public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
}
