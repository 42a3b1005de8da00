/*
 * Builds the form parameters for API requests. baseParams reads a device id and one current
 * timestamp, derives a sign from both, and passes device, time and sign pairs to the RequestParams
 * through its a method. deleteParams, cancelParams and deviceParams each start from baseParams and
 * then pass their own pairs the same way. The delete and cancel builders also read the stored uid
 * through Prefs, after calling Prefs.getInstance with the context.
 */
package com.elvotor.fuaidai.api;

import android.content.Context;
import android.os.Build;

import com.elvotor.fuaidai.util.DeviceInfo;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.http.RequestParams;

import org.apache.http.message.BasicNameValuePair;

public final class ApiParams {
    /** 带基础参数的请求参数 */
    public static RequestParams baseParams(Context context) {
        RequestParams params = new RequestParams();

        DeviceInfo di = new DeviceInfo(context);
        final String deviceId = di.getDeviceId();
        // The timestamp is read once, so the time pair and the sign below are both computed from
        // the same string.
        final String curTime = DeviceInfo.getCurrentTimestamp();

        params.a(new BasicNameValuePair("device", deviceId));
        params.a(new BasicNameValuePair("time", curTime));
        params.a(new BasicNameValuePair("sign", DeviceInfo.computeSign(
                curTime, deviceId)));

        return params;
    }

    public static RequestParams deleteParams(Context context, String type,
            String id, boolean check) {
        RequestParams deleteParams = baseParams(context);
        // getInstance is called with the context before the static getUid read, and its return
        // value is not kept.
        Prefs.getInstance(context);

        String uid = Prefs.getUid();
        deleteParams.a(new BasicNameValuePair("uid", uid));
        deleteParams.a(new BasicNameValuePair("type", type));
        deleteParams.a(new BasicNameValuePair("id", id));
        // check true sends delete=0 and false sends delete=1; for example, deleteParams(ctx, type,
        // id, true) yields device, time, sign, uid, type, id and delete=0.
        if (check) {
            deleteParams.a(new BasicNameValuePair("delete", "0"));
        } else {
            deleteParams.a(new BasicNameValuePair("delete", "1"));
        }
        return deleteParams;
    }

    public static RequestParams cancelParams(Context context, String id,
            boolean isAll) {
        RequestParams cancelParams = baseParams(context);
        Prefs.getInstance(context);

        String uid = Prefs.getUid();
        cancelParams.a(new BasicNameValuePair("uid", uid));
        cancelParams.a(new BasicNameValuePair("activityid", id));

        // isAll true sends cancel=0 and false sends cancel=1, after the uid and activityid pairs.
        if (isAll) {
            cancelParams.a(new BasicNameValuePair("cancel", "0"));
        } else {
            cancelParams.a(new BasicNameValuePair("cancel", "1"));
        }
        return cancelParams;
    }

    /** 设备信息参数 */
    public static RequestParams deviceParams(Context context) {
        RequestParams deviceParams = baseParams(context);
        DeviceInfo di = new DeviceInfo(context);

        deviceParams.a(new BasicNameValuePair("os",
                "android"));

        String deviceModel = DeviceInfo.getDeviceModel();
        deviceParams.a(new BasicNameValuePair("model",
                deviceModel));

        // SDK_INT is an int API level turned into text, so for example 23 is sent as "23".
        String osVersion = String.valueOf(Build.VERSION.SDK_INT);
        deviceParams.a(new BasicNameValuePair("sdkversion",
                osVersion));

        String buildVersion = String.valueOf(di.getVersionCode());
        deviceParams.a(new BasicNameValuePair("version",
                buildVersion));

        return deviceParams;
    }
}
