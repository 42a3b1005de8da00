/*
 * Turns the comment callback's codes into toasts: 304 shows a fixed failure text and 305 shows the
 * server's message, while any other code is ignored.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.os.Handler;
import android.os.Message;

import android.support.v4.app.ToastUtil;

final class WriteMsgHandler extends Handler {
	private WriteMsgCocreateActivity activity;

	WriteMsgHandler(WriteMsgCocreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 304:
			ToastUtil.show(activity.getBaseContext(), "数据加载失败");
			break;
		case 305:
			String message = (String) msg.obj;
			ToastUtil.show(activity.getBaseContext(), message);
			break;
		}
	}
}
