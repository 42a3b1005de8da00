// Stand-in for the Weibo SDK's UsersAPI (obfuscated name): answers the local account (LocalAccount).
package com.sina.weibo.sdk.d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.LocalAccount;
import com.sina.weibo.sdk.a.b_2;
import com.sina.weibo.sdk.net.g;

import org.json.JSONException;

public class c {
	private final String appKey;
	private final b_2 token;

	public c(Context context, String appKey, b_2 token) {
		this.appKey = appKey;
		this.token = token;
	}

	// show: the user with this uid, answered on the main thread; the token must be the local account's.
	public void a(final long uid, final g listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					if (token.a() && token.c().equals(LocalAccount.accessToken(appKey))
							&& String.valueOf(uid).equals(LocalAccount.uid(appKey))) {
						listener.a(LocalAccount.user(appKey));
					} else {
						listener.a(new com.sina.weibo.sdk.c.c("{\"error\":\"invalid access token or uid\",\"error_code\":\"401\"}"));
					}
				} catch (JSONException e) {
					listener.a(new com.sina.weibo.sdk.c.c(e.getMessage()));
				}
			}
		});
	}
}
