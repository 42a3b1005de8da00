/*
 * Applies reset-screen results to ResetPassActivity. Message 327 toasts a server error and 343
 * toasts the string carried in obj. Message 295 toasts that sending the code failed, cancels the
 * countdown and restores the send-code button's text, colour and clickability so the user can ask
 * again.
 */
package com.elvotor.fuaidai.ui.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

final class ResetPassHandler extends Handler {
	private ResetPassActivity activity;

	ResetPassHandler(ResetPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(Message message) {
		switch (message.what) {
		case 327:
			ToastUtil.show(this.activity.getBaseContext(), "服务器出错，请重试");
			break;
		case 295:
			ToastUtil.show(this.activity.getBaseContext(), "验证码发送失败，请重新发送");
			this.activity.countdownTimer.cancel();
			this.activity.sendCodeButton.setText("重发校验码");
			this.activity.sendCodeButton.setClickable(true);
			this.activity.sendCodeButton.setTextColor(Color
					.parseColor("#FFD900"));
			// Restoring 60 means the next VerifyCodeTimer run again shows 59 on its first tick.
			this.activity.countdownSeconds = 60;
			break;
		case 343:
			String error = (String) message.obj;
			ToastUtil.show(this.activity.getBaseContext(), error);
			break;
		}
	}
}
