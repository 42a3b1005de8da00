// Stand-in for the Weibo SDK's ErrorInfo (obfuscated name): the error JSON of a failed request.
package com.sina.weibo.sdk.d.a;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
	private String error;
	private String errorCode;

	// parse
	public static a_2 a(String text) {
		a_2 info = new a_2();
		try {
			JSONObject json = new JSONObject(text);
			info.error = json.optString("error");
			info.errorCode = json.optString("error_code");
		} catch (JSONException e) {
			info.error = text;
		}
		return info;
	}

	@Override
	public String toString() {
		return "error: " + error + ", error_code: " + errorCode;
	}
}
