/*
 * Shows toasts for codes from WriteMsgVoiceCallback. Code 304 gives a fixed load-failure text, 305
 * shows the server's message carried in msg.obj, and any other code does nothing here.
 */
package com.elvotor.fuaidai.ui.activity.voice;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

final class WriteMsgVoiceHandler extends Handler {

	private WriteMsgVoiceActivity activity;

	WriteMsgVoiceHandler(WriteMsgVoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		switch (msg.what) {
		// request or parsing failed
		case 304:
			ToastUtil.show(activity.getBaseContext(), "数据加载失败");
			break;
		// server returned an error message
		case 305:
			String info = (String) msg.obj;
			ToastUtil.show(activity.getBaseContext(), info);
			break;
		}
	}

}
