// Stand-in for the Weibo SDK's LogUtil (obfuscated name).
package com.sina.weibo.sdk.e;

import android.util.Log;

public class h {
	public static void b(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void c(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
