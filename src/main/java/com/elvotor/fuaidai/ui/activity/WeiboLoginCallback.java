/*
 * Handles a token login reply for MainActivity. When result is the string "1", it sets
 * MyApplication.loggedIn and saves data.token into the activity's prefs. Any other result, a
 * request failure or a parse error is only logged, and no handler message is sent in any case.
 */
package com.elvotor.fuaidai.ui.activity;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class WeiboLoginCallback extends RequestCallBack {
	private MainActivity activity ;
	WeiboLoginCallback( MainActivity activity)
	{
		  this.activity=activity;
	}
	  public final void onFailure(HttpException error, String msg) {
	      Logger.log(MainActivity.TAG, MainActivity.TAG + error.getExceptionCode() + msg);
	    }

	    public final void onSuccess(ResponseInfo response) {
	      Logger.log(MainActivity.TAG, new StringBuilder(String.valueOf(MainActivity.TAG)).append((String)response.a).toString());
	      try {
	        JSONObject json = new JSONObject((String)response.a);
	        if ("1".equals(json.get("result"))) {
	          MyApplication.loggedIn = true;
	          Logger.log(MainActivity.TAG, "weibo login" + MyApplication.loggedIn);
	          // loggedIn is already true at this point, so a missing data or token field throws
	          // into the catch with loggedIn set and no token saved.
	          String token = json.getJSONObject("data").getString("token");
	          this.activity.prefs.setToken(token);
	        }
	        return;
	      }
	      catch (JSONException e) {
	        e.printStackTrace();
	      }
	    }
}
