// Stand-in for the Weibo SDK's WeiboAuthListener (obfuscated name).
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface c {
	// onComplete: the token values
	void a(Bundle values);

	// onWeiboException
	void a(com.sina.weibo.sdk.c.c e);

	// onCancel
	void a();
}
