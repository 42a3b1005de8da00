// Stand-in for the QQ open SDK's Tencent under its obfuscated name and member names.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.open.d.r;

import org.json.JSONException;
import org.json.JSONObject;

public class c extends Tencent {
	c(String appId) {
		super(appId);
	}

	// createInstance
	public static c a(String appId, Context context) {
		return new c(appId);
	}

	// getQQToken: this instance holds the app id, openid and access token
	public Tencent a() {
		return this;
	}

	// setAccessToken
	public void a(String token, String expiresIn) {
		setAccessToken(token, expiresIn);
	}

	// setOpenId
	public void a(String openId) {
		setOpenId(openId);
	}

	// shareToQQ: the user shares at once; the answer comes later on the main thread.
	public void a(Activity activity, Bundle params, final b_2 listener) {
		r.a().post(new Runnable() {
			public void run() {
				JSONObject json = new JSONObject();
				try {
					json.put("ret", 0);
				} catch (JSONException e) {
					listener.a(new d(e.getMessage()));
					return;
				}
				listener.a(json);
			}
		});
	}
}
