// Stand-in for the Weibo SDK's ErrorInfo: the error JSON of a failed request.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo {
	private String error;
	private String errorCode;

	public static ErrorInfo parse(String text) {
		ErrorInfo info = new ErrorInfo();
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
