// Stand-in for the WeChat SDK's WXAPIFactory. Requests are handed off and nothing comes back to the
// caller (as with WeChat, whose answers go to entry activities); a PayReq is never paid. The stand-in
// WeChat keeps the app ids registered with it and the requests handed to it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
	public static final List<String> registered = new ArrayList<String>();
	public static final List<BaseReq> requests = new ArrayList<BaseReq>();

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String appId) {
				registered.add(appId);
				return true;
			}

			public boolean sendReq(BaseReq req) {
				requests.add(req);
				return true;
			}
		};
	}
}
