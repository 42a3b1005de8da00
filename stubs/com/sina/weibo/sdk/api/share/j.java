// Stand-in for the Weibo SDK's WeiboShareSDK (obfuscated name).
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class j {
	// createWeiboAPI
	public static e a(Context context, String appKey) {
		return new e(appKey);
	}
}
