// Stand-in for the Weibo SDK's BaseResponse: errCode (0 ok, 1 cancel, 2 failed) and
// errMsg.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	public int errCode;
	public String errMsg;
}
