// Stand-in for the Weibo SDK's IWeiboShareAPI: a share succeeds for the local
// account (LocalAccount), signing it in first when no token is given.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.LocalAccount;
import com.sina.weibo.sdk.api.share.IWeiboHandler.Response;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class IWeiboShareAPI {
	private final String appKey;

	IWeiboShareAPI(String appKey) {
		this.appKey = appKey;
	}

	public boolean registerApp() {
		return true;
	}

	// An intent that carries a share result is handed to the handler.
	public boolean handleWeiboResponse(Intent intent, Response handler) {
		if (intent == null || !intent.hasExtra("weibo_errcode")) {
			return false;
		}
		BaseResponse response = new BaseResponse();
		response.errCode = intent.getIntExtra("weibo_errcode", 0);
		response.errMsg = intent.getStringExtra("weibo_errmsg");
		handler.onResponse(response);
		return true;
	}

	// The result comes back later on the main thread, as from Weibo.
	public boolean sendRequest(final Activity activity, SendMultiMessageToWeiboRequest request, final String token, final WeiboAuthListener listener) {
		// The request is never read, unlike the Weibo SDK, which hands it to the Weibo app; a
		// Response activity is always answered errCode 0.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (TextUtils.isEmpty(token)) {
					listener.onComplete(LocalAccount.token(appKey));
				}
				if (activity instanceof Response) {
					handleWeiboResponse(new Intent().putExtra("weibo_errcode", 0), (Response) activity);
				}
			}
		});
		return true;
	}
}
