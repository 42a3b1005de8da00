// Stand-in for the Weibo SDK's User (obfuscated name): a = screen name, b = avatar URL.
package com.sina.weibo.sdk.d.a;

import org.json.JSONException;
import org.json.JSONObject;

public class b_2 {
	public String a;
	public String b;

	// parse: null when the text is not a user
	public static b_2 a(String text) {
		try {
			JSONObject json = new JSONObject(text);
			if (!json.has("id")) {
				return null;
			}
			b_2 user = new b_2();
			user.a = json.optString("screen_name");
			user.b = json.optString("avatar_large");
			return user;
		} catch (JSONException e) {
			return null;
		}
	}
}
