// Stand-in for the Weibo SDK's IWeiboHandler.Response (obfuscated name).
package com.sina.weibo.sdk.api.share;

public interface d {
	// onResponse
	void a(c response);
}
