/*
 * Turns the detail screen's result codes, posted by the request callbacks, into UI updates on the
 * looper of the thread that built it. Most cases first dismiss activity.loadingDialog, and the
 * sign-up and collect cases flip flags held on the activity.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.util.LoadingDialog;

final class CocreateDetailHandler extends Handler {
	private CocreateDetailActivity activity;

	CocreateDetailHandler(CocreateDetailActivity paramCocreateDetailActivity) {
		this.activity = paramCocreateDetailActivity;
	}

	/**
	 * Overriding dispatchMessage instead of handleMessage means a Runnable callback set on a
	 * Message is never run here.
	 */
	public final void dispatchMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			return;
		case 288:
			LoadingDialog.dismissDialog(activity.loadingDialog);
			ToastUtil.show(activity, "数据加载失败");
			return;
		case 290:
			CocreateDetailActivity.showDetail(activity);
			return;
		case 307:
			CocreateDetailActivity.showConfirmDialog(activity,
					(String) paramMessage.obj);
			return;
		case 295:
			LoadingDialog.dismissDialog(activity.loadingDialog);
			// The sign-up state is flipped locally on success, not read back from the server, so
			// the button label alternates between its two texts on each 295.
			activity.signedUp = !activity.signedUp;
			if (!activity.signedUp) {
				activity.signButton.setText("报名");
				return;
			}
			activity.signButton.setText("取消报名");
			return;
		case 289:
			LoadingDialog.dismissDialog(activity.loadingDialog);
			ToastUtil.show(activity, (String) paramMessage.obj);
			return;
		case 306:
			// The icon receives the negated value before collectedFlag itself is flipped, so both
			// end up matching.
			CocreateDetailActivity.updateCollectIcon(activity,
					!activity.collectedFlag);
			activity.collectedFlag = !activity.collectedFlag;
			LoadingDialog.dismissDialog(activity.loadingDialog);
			if (!activity.collectedFlag) {
				return;
			}
		}
	}
}
