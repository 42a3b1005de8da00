/*
 * This is the Weibo authorisation callback that ShareActivity passes to sendRequest. On success it
 * writes the uid, token, refresh token and expiry under the same preference file and keys that
 * ShareActivity reads before each Weibo share, so later shares reuse them. An exception or a
 * cancel is only logged.
 */
package com.elvotor.fuaidai.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.elvotor.fuaidai.util.Logger;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

final class WeiboShareAuthListener implements WeiboAuthListener {
	private ShareActivity activity;

	WeiboShareAuthListener(ShareActivity shareActivity) {
		this.activity = shareActivity;
	}

	@Override
	public final void onWeiboException(WeiboException exception) {
		Logger.log(ShareActivity.TAG, "weibo" + exception.toString());
	}

	@Override
	public final void onCancel() {
		Logger.log(ShareActivity.TAG, "weibo cancel");
	}

	@Override
	public final void onComplete(Bundle bundle) {
		Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(bundle);
		Context applicationContext = this.activity.getApplicationContext();
		// A token that cannot be parsed, or a missing context, leaves the stored values unchanged.
		if (applicationContext != null && token != null) {
			SharedPreferences.Editor edit = applicationContext.getSharedPreferences("com_weibo_sdk_android", 32768).edit();
			edit.putString("uid_weibo", token.getUid());
			edit.putString("access_token_weibo", token.getToken());
			edit.putString("refresh_token_weibo", token.getRefreshToken());
			edit.putLong("expires_in_weibo", token.getExpiresTime());
			// commit writes synchronously, so the values are already stored when this method
			// returns.
			edit.commit();
		}
	}
}
