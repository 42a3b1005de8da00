// Stand-in for the Weibo SDK's SsoHandler under its obfuscated name.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class a_2 extends SsoHandler {
	public a_2(Activity activity, com.sina.weibo.sdk.a.a_2 authInfo) {
		super(activity, authInfo);
	}

	// authorizeCallBack
	public void a(int requestCode, int resultCode, Intent data) {
		authorizeCallBack(requestCode, resultCode, data);
	}
}
