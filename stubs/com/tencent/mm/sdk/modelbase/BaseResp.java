// Stand-in for the WeChat SDK's BaseResp (an answer from WeChat) and its error codes.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	public static class ErrCode {
		/**
		 * Only two codes are here; the WeChat SDK has more, such as ERR_AUTH_DENIED (-4).
		 */
		public static final int ERR_OK = 0;
		public static final int ERR_USER_CANCEL = -2;
	}

	public int errCode;
	public String transaction;
}
