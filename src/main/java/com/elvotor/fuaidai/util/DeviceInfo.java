/*
 * Gathers values identifying the device and the app. Static helpers give the model, a seconds
 * timestamp and a sign built by ValidateUtil.md5 from time and device id. Instance methods use the
 * constructor's context for the telephony device id and the package version. Some failures come
 * back as "", "-1" or -1 instead of exceptions.
 */
package com.elvotor.fuaidai.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ValidateUtil;
import android.telephony.TelephonyManager;

public final class DeviceInfo {

	private Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}
	
	
	/**
	 * 计算sign
	 * 
	 * @param time
	 * @param deviceId
	 * @return
	 */
	public static String computeSign(String time, String deviceId) {
		try {
			// The value passed on is time and deviceId joined by a comma, e.g.
			// "1700000000,866123". Any exception thrown there makes this method return "-1".
			return ValidateUtil.md5(time + "," + deviceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "-1";
	}

	public static String getDeviceModel() {
		// Spaces are removed, e.g. a model "AB 12" becomes "AB12".
		return Build.MODEL.replace(" ", "");
	}

	/**
	 * 获取deviceId
	 * 
	 * @return
	 */
	public final String getDeviceId() {
		String deviceId = "";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// A null TelephonyManager fails here, and a null id fails on the contains check; both
			// NullPointerExceptions are caught, so "" is returned.
			deviceId = tm.getDeviceId();
			if(deviceId.contains(" ")){
				deviceId = deviceId.replace(" ", "");
			}
		} catch (NullPointerException e) {
			Logger.log(context, "nullexception");
			deviceId = "";
		}
		return deviceId;
	}

	/**
	 * 获取版本号
	 * 
	 * @return
	 */
	public final String getVersionName() {
		PackageInfo pInfo;
		try {
			pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// "-1", like -1 in getVersionCode, is returned only when this app's own package lookup
		// throws NameNotFoundException.
		return "-1";
	}

	/**
	 * 获取版本号
	 * 
	 * @return
	 */
	public final int getVersionCode() {
		PackageInfo pInfo;
		try {
			pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 当前时间戳(秒)
	 * 
	 * @return
	 */
	public static String getCurrentTimestamp() {
		// Integer division truncates the milliseconds, e.g. 1700000000999 gives "1700000000".
		return Long.valueOf(System.currentTimeMillis() / 1000).toString();
	}
}
