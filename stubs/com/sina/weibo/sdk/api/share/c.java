// Stand-in for the Weibo SDK's BaseResponse (obfuscated name): b = errCode (0 ok, 1 cancel, 2 failed),
// c = errMsg.
package com.sina.weibo.sdk.api.share;

public class c {
	public int b;
	public String c;
}
