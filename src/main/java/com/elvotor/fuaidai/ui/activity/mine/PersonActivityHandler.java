/*
 * Turns message codes posted by network callbacks into UI updates on the PersonActivity it holds.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Handler;
import android.os.Message;

import android.support.v4.app.ToastUtil;

final class PersonActivityHandler extends Handler {

	private PersonActivity activity;

	PersonActivityHandler(PersonActivity act) {
		activity = act;
	}

	/**
	 * Messages go straight to this switch. Every case except 409 dismisses the loading dialog
	 * first. Cases 291 and 369 show the String carried in msg.obj, and 292 and 393 redraw the
	 * profile.
	 */
	@Override
	public final void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 291:
			activity.loadingHelper.dismissDialog(activity.loadingDialog);
			String error = (String) msg.obj;
			ToastUtil.show(activity, error);
			break;
		case 369:
			activity.loadingHelper.dismissDialog(activity.loadingDialog);
			String message = (String) msg.obj;
			ToastUtil.show(activity.getApplicationContext(), message);
			break;
		case 375:
			activity.loadingHelper.dismissDialog(activity.loadingDialog);
			ToastUtil.show(activity.getApplicationContext(), "图片上传取消");
			break;
		case 292:
			activity.loadingHelper.dismissDialog(activity.loadingDialog);
			activity.onProfileUpdated();
			break;
		case 393:
			activity.loadingHelper.dismissDialog(activity.loadingDialog);
			activity.onProfileUpdated();
			break;
		case 290:
			activity.loadingHelper.dismissDialog(activity.loadingDialog);
			ToastUtil.show(activity, "数据加载失败");
			break;
		// QqLoginListener posts this code; the loading dialog is left as it is.
		case 409:
			ToastUtil.show(activity, "绑定出错，请重试");
			break;
		default:
			break;
		}
	}
}
