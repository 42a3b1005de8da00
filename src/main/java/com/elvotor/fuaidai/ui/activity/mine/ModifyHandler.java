/*
 * Turns the codes posted to it into toasts: 304 shows a load failure, 305 shows the server text
 * carried in msg.obj, and any other code does nothing.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

final class ModifyHandler extends Handler {
	private ModifyParamActivity activity;
	
	ModifyHandler(ModifyParamActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		switch (msg.what) {
			// request failed
			case 304:
				ToastUtil.show(activity.getBaseContext(), "数据加载失败");
				break;
			// server returned an error message
			case 305:
				// The cast assumes the sender put a String in obj.
				String errorMsg = (String) msg.obj;
				ToastUtil.show(activity.getBaseContext(), errorMsg);
				break;
		}
	}
}
