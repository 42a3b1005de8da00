// Stand-in for the QQ open SDK's UserInfo (obfuscated name): answers the local account's profile.
package com.tencent.connect;

import com.tencent.open.d.r;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.LocalAccount;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.d;

import org.json.JSONException;

public class a_2 {
	private final Tencent token;

	public a_2(Tencent token) {
		this.token = token;
	}

	// getUserInfo: answers on the main thread; the token must be the local account's.
	public void a(final IUiListener listener) {
		r.a().post(new Runnable() {
			public void run() {
				if (!LocalAccount.openId(token.appId).equals(token.openId)
						|| !LocalAccount.accessToken(token.appId).equals(token.accessToken)) {
					listener.a(new d("invalid token"));
					return;
				}
				try {
					listener.a(LocalAccount.profile(token.appId));
				} catch (JSONException e) {
					listener.a(new d(e.getMessage()));
				}
			}
		});
	}
}
