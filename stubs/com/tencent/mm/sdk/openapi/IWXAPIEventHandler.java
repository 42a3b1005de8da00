// Stand-in for the WeChat SDK's IWXAPIEventHandler: takes the answers that IWXAPI.handleIntent decodes.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	/**
	 * The WeChat SDK's handler also has onReq; only onResp is here.
	 */
	void onResp(BaseResp resp);
}
