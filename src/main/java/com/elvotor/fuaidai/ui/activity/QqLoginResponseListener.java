/*
 * Handles the reply to a login request for LoginActivity and reports back through its handler with
 * code 23, 24 or 25. A request error or an unparsable reply sends 23. A result of "1" stores uid,
 * token, name and the login type "qq" in userPrefs and sends 25. Any other result sends 24 with
 * the error object's msg in message.obj.
 */
package com.elvotor.fuaidai.ui.activity;

import android.os.Message;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class QqLoginResponseListener extends RequestCallBack {
	 private LoginActivity activity ;
	 
	QqLoginResponseListener( LoginActivity activity)
	{
		  this.activity=activity;
	}
	public final void onFailure(HttpException error, String msg)
    {
      Logger.log(LoginActivity.TAG, LoginActivity.TAG + error.getExceptionCode() + msg);
      this.activity.handler.sendEmptyMessage(23);
    }

    public final void onSuccess(ResponseInfo response)
    {
      Logger.log(LoginActivity.TAG, new StringBuilder(String.valueOf(LoginActivity.TAG)).append((String)response.a).toString());
      try
      {
        JSONObject json = new JSONObject((String)response.a);
        // result is compared as the string "1", so a numeric 1 in the JSON takes the error branch.
        if ("1".equals(json.get("result")))
        {
          MyApplication.loggedIn = true;
          Logger.log(LoginActivity.TAG, new StringBuilder(String.valueOf(LoginActivity.TAG)).append(MyApplication.loggedIn).toString());
          // A missing data, uid, token or name field throws JSONException before userPrefs is
          // written, and the catch sends 23.
          JSONObject data = json.getJSONObject("data");
          String uid = data.getString("uid");
          String token = data.getString("token");
          String name = data.getString("name");
          this.activity.userPrefs.setLoginThirdType("qq");
          this.activity.userPrefs.setToken(token);
          this.activity.userPrefs.setName(name);
          this.activity.userPrefs.setUid(uid);
          this.activity.handler.sendEmptyMessage(25);
          return;
        }
        // A reply with neither a "1" result nor an error object also throws here and ends in 23.
        JSONObject error = json.getJSONObject("error");
        Message message = Message.obtain();
        message.obj = error.get("msg");
        message.what = 24;
        this.activity.handler.sendMessage(message);
        return;
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        this.activity.handler.sendEmptyMessage(23);
      }
    }
}
