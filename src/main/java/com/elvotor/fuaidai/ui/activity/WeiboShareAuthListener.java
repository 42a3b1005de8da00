package com.elvotor.fuaidai.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.elvotor.fuaidai.util.Logger;

final class WeiboShareAuthListener implements com.sina.weibo.sdk.a.c {
	private ShareActivity activity;

	WeiboShareAuthListener(ShareActivity shareActivity) {
		this.activity = shareActivity;
	}

	@Override
	public final void a(com.sina.weibo.sdk.c.c exception) {
		Logger.log(ShareActivity.TAG, "weibo" + exception.toString());
	}

	@Override
	public final void a() {
		Logger.log(ShareActivity.TAG, "weibo cancel");
	}

	@Override
	public final void a(Bundle bundle) {
		com.sina.weibo.sdk.a.b_2 token = com.sina.weibo.sdk.a.b_2.a(bundle);
		Context applicationContext = this.activity.getApplicationContext();
		if (applicationContext != null && token != null) {
			SharedPreferences.Editor edit = applicationContext.getSharedPreferences("com_weibo_sdk_android", 32768).edit();
			edit.putString("uid_weibo", token.b());
			edit.putString("access_token_weibo", token.c());
			edit.putString("refresh_token_weibo", token.d());
			edit.putLong("expires_in_weibo", token.e());
			edit.commit();
		}
	}
}
