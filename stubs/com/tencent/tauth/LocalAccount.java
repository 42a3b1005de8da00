// Stand-in QQ account: the one local account the QQ stand-ins sign in, derived from the app id.
package com.tencent.tauth;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalAccount {
	public static final String EXPIRES_IN = "7776000";

	public static String openId(String appId) {
		return "qq_" + hex("openid:" + appId);
	}

	public static String accessToken(String appId) {
		return hex("access_token:" + appId);
	}

	// The user info answer: nickname and avatar URLs.
	public static JSONObject profile(String appId) throws JSONException {
		String openId = openId(appId);
		String avatar = "http://203.0.113.10:18085/avatar/" + openId + ".png";
		JSONObject json = new JSONObject();
		json.put("ret", 0);
		json.put("nickname", "QQ用户" + openId.substring(3, 9));
		json.put("figureurl", avatar);
		json.put("figureurl_qq_2", avatar);
		return json;
	}

	private static String hex(String s) {
		return UUID.nameUUIDFromBytes(s.getBytes()).toString().replace("-", "");
	}
}
