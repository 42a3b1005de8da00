// Stand-in for the Weibo SDK's UsersAPI: answers the local account (LocalAccount).
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.LocalAccount;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;

public class UsersAPI {
	private final String appKey;
	private final Oauth2AccessToken token;

	public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
		this.appKey = appKey;
		this.token = token;
	}

	// The user with this uid, answered on the main thread; the token must be the local account's.
	public void show(final long uid, final RequestListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					// No request is sent, unlike the Weibo SDK; anything but the valid local token
					// and uid gets the 401 error.
					if (token.isSessionValid() && token.getToken().equals(LocalAccount.accessToken(appKey))
							&& String.valueOf(uid).equals(LocalAccount.uid(appKey))) {
						listener.onComplete(LocalAccount.user(appKey));
					} else {
						listener.onWeiboException(new WeiboException("{\"error\":\"invalid access token or uid\",\"error_code\":\"401\"}"));
					}
				} catch (JSONException e) {
					listener.onWeiboException(new WeiboException(e.getMessage()));
				}
			}
		});
	}
}
