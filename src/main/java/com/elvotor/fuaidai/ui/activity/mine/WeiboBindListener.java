package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;

final class WeiboBindListener implements com.sina.weibo.sdk.a.c {
	private PersonActivity activity;

	WeiboBindListener(PersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(Bundle values) {

		activity.weiboAccessToken = com.sina.weibo.sdk.a.b_2.a(values);
		Logger.log(PersonActivity.class,
				PersonActivity.TAG + activity.weiboAccessToken.f());
		Logger.log(PersonActivity.class,
				activity.weiboAccessToken.c());
		Logger.log(PersonActivity.class,
				activity.weiboAccessToken.toString());
		if (activity.weiboAccessToken.a()) {
			activity.loadingDialog = activity.loadingHelper.createLoadingDialog("正在绑定，请稍候");
			activity.loadingDialog.show();
			Prefs.setWeiboUid(activity.weiboAccessToken.b());
			PersonActivity.bindWeibo(activity);
		} else {
			String code = values.getString("code");
			String message = "授权失败";
			if (!TextUtils.isEmpty(code)) {
				message = message + "\nObtained the code: " + code;
			}
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void a() {
		Toast.makeText(activity, "取消授权",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public final void a(com.sina.weibo.sdk.c.c e) {
		Toast.makeText(activity, "Auth exception : " + e.getMessage(),
				Toast.LENGTH_LONG).show();
	}
}
