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

		activity.weiboAuthListener = com.sina.weibo.sdk.a.b_2.a(values);
		Logger.log(PersonActivity.class,
				PersonActivity.TAG + activity.weiboAuthListener.f());
		Logger.log(PersonActivity.class,
				activity.weiboAuthListener.c());
		Logger.log(PersonActivity.class,
				activity.weiboAuthListener.toString());
		if (activity.weiboAuthListener.a()) {
			activity.loadingDialog = activity.loadingHelper.createLoadingDialog("正在绑定，请稍候");
			activity.loadingDialog.show();
			Prefs.setWeiboUid(activity.weiboAuthListener.b());
			activity.weiboLogin();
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
