// Stand-in Weibo account: the one local account the Weibo stand-ins sign in, derived from the app key.
package com.sina.weibo.sdk;

import android.os.Bundle;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalAccount {
	public static String uid(String appKey) {
		long bits = UUID.nameUUIDFromBytes(("uid:" + appKey).getBytes()).getMostSignificantBits();
		return String.valueOf(1000000000L + Math.abs(bits % 9000000000L));
	}

	public static String accessToken(String appKey) {
		return UUID.nameUUIDFromBytes(("access_token:" + appKey).getBytes()).toString().replace("-", "");
	}

	// What a completed authorization hands to the WeiboAuthListener.
	public static Bundle token(String appKey) {
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid(appKey));
		bundle.putString("access_token", accessToken(appKey));
		bundle.putString("refresh_token", UUID.nameUUIDFromBytes(("refresh_token:" + appKey).getBytes()).toString().replace("-", ""));
		bundle.putString("expires_in", "2592000");
		bundle.putString("phone_num", "");
		return bundle;
	}

	// The user JSON of the users/show answer.
	public static String user(String appKey) throws JSONException {
		String uid = uid(appKey);
		JSONObject json = new JSONObject();
		json.put("id", Long.parseLong(uid));
		json.put("idstr", uid);
		json.put("screen_name", "微博用户" + uid.substring(6));
		json.put("avatar_large", "http://203.0.113.10:18085/avatar/" + uid + ".png");
		return json.toString();
	}
}
