// Stand-in for the Weibo SDK's AuthInfo under its obfuscated name.
package com.sina.weibo.sdk.a;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class a_2 extends AuthInfo {
	public a_2(Context context, String appKey, String redirectUrl, String scope) {
		super(context, appKey, redirectUrl, scope);
	}
}
