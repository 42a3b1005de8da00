// Stand-in for the Weibo SDK's SendMultiMessageToWeiboRequest (obfuscated name): a = transaction,
// c = message.
package com.sina.weibo.sdk.api.share;

public class h {
	public String a;
	public com.sina.weibo.sdk.api.i c;
}
