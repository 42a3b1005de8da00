// Stand-in for the Weibo SDK's IWeiboHandler: its Response is told a share's result.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse response);
	}
}
