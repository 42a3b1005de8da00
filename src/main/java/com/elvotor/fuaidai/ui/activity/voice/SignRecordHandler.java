/*
 * Turns the codes sent by SignRecordCallback into toasts. Code 81 shows a fixed connection-failure
 * text, 89 shows the server's message carried in msg.obj, and any other code is ignored.
 */
package com.elvotor.fuaidai.ui.activity.voice;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

final class SignRecordHandler extends Handler {

	private SignRecordActivity activity;

	SignRecordHandler(SignRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		switch (msg.what) {
		// connection to the server failed
		case 81:
			ToastUtil.show(activity.getBaseContext(), "服务器连接失败");
			break;
		// server returned an error message
		case 89:
			String info = (String) msg.obj;
			ToastUtil.show(activity.getBaseContext(), info);
			break;
		}
	}

}
