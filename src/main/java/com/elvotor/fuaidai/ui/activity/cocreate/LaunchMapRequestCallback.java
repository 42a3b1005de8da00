/*
 * Finishes a launch map submission. On failure it logs the error code and message, dismisses the
 * progress dialog and shows a toast with the message, leaving the screen open. On success it logs
 * the reply, sets result code 9, dismisses the dialog and finishes the activity.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

// 数据提交网络回调
final class LaunchMapRequestCallback extends RequestCallBack {
	private LaunchMapActivity activity;

	LaunchMapRequestCallback(LaunchMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Logger.log(LaunchMapActivity.class, LaunchMapActivity.TAG + error.getExceptionCode() + msg);

		// 关闭dialog
		LaunchMapActivity.dismissProgressDialog(activity);

		ToastUtil.show(activity.getBaseContext(),
				"数据提交失败" + ":" + msg);
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		Logger.log(LaunchMapActivity.class, LaunchMapActivity.TAG
				+ (String) response.a);

		// The result is set before finish so that the starting activity receives code 9.
		activity.setResult(9);

		// 关闭dialog
		LaunchMapActivity.dismissProgressDialog(activity);

		activity.finish();
	}
}
