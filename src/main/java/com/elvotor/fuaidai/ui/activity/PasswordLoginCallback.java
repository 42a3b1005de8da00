/*
 * Handles the xUtils reply to MainActivity's password login. The text in response.a is logged,
 * parsed as JSON, and on success becomes the global loggedIn flag plus a token saved through
 * activity.prefs. The class gives no UI feedback, so the user sees nothing from it either way.
 */
package com.elvotor.fuaidai.ui.activity;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login check for MainActivity. A result of "1" sets loggedIn and stores the token. Other results,
 * request errors and parse failures are only logged and never reach the handler.
 */
final class PasswordLoginCallback extends RequestCallBack {
	private MainActivity activity ;
	 PasswordLoginCallback( MainActivity activity)
	{
		  this.activity=activity;
	}
	   public final void onFailure(HttpException error, String msg) {
	      // Only the xUtils error code and message are logged; loggedIn keeps whatever value it
	      // had.
	      Logger.log(MainActivity.TAG, MainActivity.TAG + error.getExceptionCode() + msg);
	    }

	    public final void onSuccess(ResponseInfo response) {
	      Logger.log(MainActivity.TAG, new StringBuilder(String.valueOf(MainActivity.TAG)).append((String)response.a).toString());
	      try {
	        JSONObject json = new JSONObject((String)response.a);
	        // json.get throws if "result" is absent, so such a reply ends in the catch; a numeric
	        // 1 arrives as an Integer and does not match the string "1".
	        if ("1".equals(json.get("result"))) {
	          MyApplication.loggedIn = true;
	          Logger.log(MainActivity.TAG, new StringBuilder(String.valueOf(MainActivity.TAG)).append(MyApplication.loggedIn).toString());
	          // loggedIn is already true if data.token is missing and this throws.
	          String token = json.getJSONObject("data").getString("token");
	          this.activity.prefs.setToken(token);
	        }
	        return;
	      }
	      catch (JSONException e) {
	        // The stack trace is printed and the method returns; nothing is retried.
	        e.printStackTrace();
	      }
	    }
}
