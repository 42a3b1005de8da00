/*
 * Handles a token login reply for MainActivity in the same way as WeiboLoginCallback, differing
 * only in the logged label. A result of the string "1" sets MyApplication.loggedIn and stores
 * data.token in prefs. Failures and other results are only logged, and no handler message is sent.
 */
package com.elvotor.fuaidai.ui.activity;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class WeixinLoginCallback extends RequestCallBack {
	private MainActivity activity ;
	 WeixinLoginCallback( MainActivity activity)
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
	          Logger.log(MainActivity.TAG, "weixin login" + MyApplication.loggedIn);
	          // loggedIn is set before this read, so a missing data or token field throws with
	          // loggedIn already true and prefs unchanged.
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
