/*
 * Handles the Weibo SDK OAuth result for PersonActivity. A valid token is kept on the activity,
 * its uid is saved in Prefs, a loading dialog is shown and PersonActivity.bindWeibo starts the
 * binding. An invalid session, a cancel or an SDK exception only shows a long toast.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

final class WeiboBindListener implements WeiboAuthListener {
	private PersonActivity activity;

	WeiboBindListener(PersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete(Bundle values) {

		// The parsed token is stored on the activity before its validity is checked, so even an
		// invalid one replaces the previous value.
		activity.weiboAccessToken = Oauth2AccessToken.parseAccessToken(values);
		Logger.log(PersonActivity.class,
				PersonActivity.TAG + activity.weiboAccessToken.getPhoneNum());
		Logger.log(PersonActivity.class,
				activity.weiboAccessToken.getToken());
		Logger.log(PersonActivity.class,
				activity.weiboAccessToken.toString());
		if (activity.weiboAccessToken.isSessionValid()) {
			activity.loadingDialog = activity.loadingHelper.createLoadingDialog("正在绑定，请稍候");
			activity.loadingDialog.show();
			// The Weibo uid is saved before bindWeibo runs, so it is already in Prefs when binding
			// starts.
			Prefs.setWeiboUid(activity.weiboAccessToken.getUid());
			PersonActivity.bindWeibo(activity);
		} else {
			// The optional "code" from the bundle is appended to the failure toast only when it is
			// non-empty. Without it the toast just says authorization failed.
			String code = values.getString("code");
			String message = "授权失败";
			if (!TextUtils.isEmpty(code)) {
				message = message + "\nObtained the code: " + code;
			}
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onCancel() {
		Toast.makeText(activity, "取消授权",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onWeiboException(WeiboException e) {
		Toast.makeText(activity, "Auth exception : " + e.getMessage(),
				Toast.LENGTH_LONG).show();
	}
}
