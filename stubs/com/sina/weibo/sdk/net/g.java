// Stand-in for the Weibo SDK's RequestListener (obfuscated name).
package com.sina.weibo.sdk.net;

public interface g {
	// onComplete: the answer's text
	void a(String response);

	// onWeiboException
	void a(com.sina.weibo.sdk.c.c e);
}
