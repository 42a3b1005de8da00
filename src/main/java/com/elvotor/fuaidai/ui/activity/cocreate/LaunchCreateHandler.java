/*
 * Turns upload result messages into UI updates for the launch page. It runs on the thread of the
 * looper it was created on, so UploadCallback can post results from any thread.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.util.LoadingDialog;

/**
 * 发起共创页面的图片上传结果处理
 */
final class LaunchCreateHandler extends Handler {

	private LaunchCreateActivity activity;

	LaunchCreateHandler(LaunchCreateActivity activity_) {
		this.activity = activity_;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		// Code 101 follows a successful upload and refreshes the images, 105 carries a failure
		// text in obj, 103 and 112 show fixed texts, and any other code is ignored.
		switch (msg.what) {
		case 101:
			LoadingDialog.dismissDialog(activity.loadingDialog);
			activity.refreshImageViews();
			break;
		case 103:
			ToastUtil.show(activity.getApplicationContext(), "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
			break;
		case 105:
			String message = (String) msg.obj;
			ToastUtil.show(activity.getApplicationContext(), message);
			break;
		case 112:
			ToastUtil.show(activity.getApplicationContext(), "\u56fe\u7247\u4e0a\u4f20\u53d6\u6d88");
			break;
		}
	}

}
