// Stand-in for the QQ open SDK's Tencent (login, token and share); signs in the local account
// (LocalAccount).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.open.utils.ThreadManager;
import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	public final String appId;
	public String accessToken;
	public String expiresIn;
	public String openId;

	Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	// The user agrees at once; the answer comes later on the main thread, as from QQ.
	public void login(Activity activity, String scope, final IUiListener listener) {
		// No QQ app or web login is opened, unlike the QQ SDK.
		ThreadManager.getMainHandler().post(new Runnable() {
			public void run() {
				JSONObject json = new JSONObject();
				try {
					json.put("ret", 0);
					json.put("openid", LocalAccount.openId(appId));
					json.put("access_token", LocalAccount.accessToken(appId));
					json.put("expires_in", LocalAccount.EXPIRES_IN);
				} catch (JSONException e) {
					listener.onError(new UiError(e.getMessage()));
					return;
				}
				listener.onComplete(json);
			}
		});
	}

	public void setAccessToken(String token, String expiresIn) {
		this.accessToken = token;
		this.expiresIn = expiresIn;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	// This instance holds the app id, openid and access token.
	public Tencent getQQToken() {
		// The QQ SDK returns a separate QQToken here; this stub returns the Tencent itself.
		return this;
	}

	// The user shares at once; the answer comes later on the main thread.
	public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
		// Again no QQ screen opens.
		ThreadManager.getMainHandler().post(new Runnable() {
			public void run() {
				JSONObject json = new JSONObject();
				try {
					json.put("ret", 0);
				} catch (JSONException e) {
					listener.onError(new UiError(e.getMessage()));
					return;
				}
				listener.onComplete(json);
			}
		});
	}
}
