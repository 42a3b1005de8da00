// Stand-in for the Weibo SDK's IWeiboShareAPI (obfuscated name): a share succeeds for the local
// account (LocalAccount), signing it in first when no token is given.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.LocalAccount;

public class e {
	private final String appKey;

	e(String appKey) {
		this.appKey = appKey;
	}

	// registerApp
	public boolean a() {
		return true;
	}

	// handleWeiboResponse: an intent carrying a share result
	public boolean a(Intent intent, d handler) {
		if (intent == null || !intent.hasExtra("weibo_errcode")) {
			return false;
		}
		c response = new c();
		response.b = intent.getIntExtra("weibo_errcode", 0);
		response.c = intent.getStringExtra("weibo_errmsg");
		handler.a(response);
		return true;
	}

	// sendRequest: the result comes back later on the main thread, as from Weibo.
	public boolean a(final Activity activity, h request, final String token, final com.sina.weibo.sdk.a.c listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (TextUtils.isEmpty(token)) {
					listener.a(LocalAccount.token(appKey));
				}
				if (activity instanceof d) {
					a(new Intent().putExtra("weibo_errcode", 0), (d) activity);
				}
			}
		});
		return true;
	}
}
