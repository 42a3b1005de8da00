// Stand-in for the QQ open SDK's main-thread Handler getter (obfuscated name).
package com.tencent.open.d;

import android.os.Handler;
import android.os.Looper;

public class r {
	public static Handler a() {
		return new Handler(Looper.getMainLooper());
	}
}
