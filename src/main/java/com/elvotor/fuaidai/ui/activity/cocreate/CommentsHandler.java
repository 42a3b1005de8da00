/*
 * Turns CommentsCallback's codes into UI work on the comments screen. 294 rebuilds the adapter,
 * 295 toasts the server message and 296 toasts a fixed failure text. Each of the three dismisses
 * the loading dialog and calls listView.p() when listView.o() is true.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

final class CommentsHandler extends Handler {
	private CommentsCocreateActivity activity;

	CommentsHandler(CommentsCocreateActivity paramCommentsCocreateActivity) {
		this.activity = paramCommentsCocreateActivity;
	}

	public final void dispatchMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			return;
		case 294:
			this.activity.initAdapter();
			CommentsCocreateActivity.dismissLoadingDialog(activity);
			if (activity.listView.o())
				activity.listView.p();
			return;
		case 295:
			CommentsCocreateActivity.dismissLoadingDialog(activity);
			ToastUtil.show(activity.getApplicationContext(),
					(String) paramMessage.obj);
			if (activity.listView.o()) {
				activity.listView.p();
			}
			return;
		// 296 drops out of the switch into the shared steps below; any other unknown code has
		// already returned through default.
		case 296:
		}
		CommentsCocreateActivity.dismissLoadingDialog(activity);
		ToastUtil.show(activity.getApplicationContext(), "数据加载失败");
		if (activity.listView.o()) {
			activity.listView.p();
		}
	}
}
