/*
 * Shows a connection-failure toast when 294 is posted; every other code is ignored.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

final class FeedbackHandler extends Handler{
	
	private FeedbackActivity activity;

	FeedbackHandler(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		switch (msg.what) {
		// 提交反馈时与服务器通信失败
		case 294:
			ToastUtil.show(activity.getBaseContext(), "与服务器连接失败");
			break;
		}
	}
}
