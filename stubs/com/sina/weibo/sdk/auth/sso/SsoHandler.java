// Stand-in for the Weibo SDK's SsoHandler: authorizes the local account (LocalAccount) at once.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import com.sina.weibo.sdk.LocalAccount;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;


public class SsoHandler {
	private final AuthInfo authInfo;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	// The user agrees; the token comes later on the main thread, as from Weibo.
	public void authorize(final WeiboAuthListener listener) {
		// No Weibo app or web login page is opened here, unlike the Weibo SDK.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(LocalAccount.token(authInfo.appKey));
			}
		});
	}

	// No activity is started for a result by this stand-in, so there is nothing to forward.
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
