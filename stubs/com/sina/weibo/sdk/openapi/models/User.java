// Stand-in for the Weibo SDK's User: screen name and avatar URL.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
	public String screen_name;
	public String avatar_large;

	// null when the text is not a user
	public static User parse(String text) {
		try {
			JSONObject json = new JSONObject(text);
			if (!json.has("id")) {
				return null;
			}
			User user = new User();
			// Only these two fields are read; the Weibo SDK's User has many more.
			user.screen_name = json.optString("screen_name");
			user.avatar_large = json.optString("avatar_large");
			return user;
		} catch (JSONException e) {
			return null;
		}
	}
}
