/*
 * Handles the reply to MainActivity's QQ login in the same way as the password login. A result of
 * "1" sets MyApplication.loggedIn and stores data.token through activity.prefs; request errors and
 * replies that fail to parse are only logged.
 */
package com.elvotor.fuaidai.ui.activity;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class QqLoginCallback extends RequestCallBack {

	private MainActivity activity;

	QqLoginCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		Logger.log(MainActivity.TAG, MainActivity.TAG + error.getExceptionCode()
				+ msg);
	}

	@Override
	public final void onSuccess(ResponseInfo response) {
		// 响应中包含token，不写入日志
		Logger.log(MainActivity.TAG, MainActivity.TAG
				+ "login response received");
		try {
			JSONObject responseJson = new JSONObject((String) response.a);
			if ("1".equals(responseJson.get("result"))) {
				MyApplication.loggedIn = true;
				Logger.log(MainActivity.TAG, "qq login"
						+ MyApplication.loggedIn);
				
				
				
				// loggedIn is already set here, so a reply without data.token leaves the user
				// marked as logged in with no token saved.
				String token = responseJson.getJSONObject("data").getString(
						"token");
				this.activity.prefs.setToken(token);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
