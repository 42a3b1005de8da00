// Stand-in for the QQ open SDK's UserInfo: answers the local account's profile.
package com.tencent.connect;

import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.LocalAccount;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;

public class UserInfo {
	private final Tencent token;

	public UserInfo(Tencent token) {
		this.token = token;
	}

	// Answers on the main thread; the token must be the local account's.
	public void getUserInfo(final IUiListener listener) {
		ThreadManager.getMainHandler().post(new Runnable() {
			public void run() {
				// No request is sent, unlike the QQ SDK; any token but the local account's gets
				// onError.
				if (!LocalAccount.openId(token.appId).equals(token.openId)
						|| !LocalAccount.accessToken(token.appId).equals(token.accessToken)) {
					listener.onError(new UiError("invalid token"));
					return;
				}
				try {
					listener.onComplete(LocalAccount.profile(token.appId));
				} catch (JSONException e) {
					listener.onError(new UiError(e.getMessage()));
				}
			}
		});
	}
}
