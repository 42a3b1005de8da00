/*
 * This handler turns numeric message codes into toasts and resend-button updates on
 * VerifiedActivity. Overriding dispatchMessage sends every message through this switch, and codes
 * it does not list are ignored.
 */
package com.elvotor.fuaidai.ui.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

final class VerifyHandler extends Handler {
	private VerifiedActivity activity;

	VerifyHandler(VerifiedActivity verifiedActivity) {
		this.activity = verifiedActivity;
	}

	@Override
	public final void dispatchMessage(Message message) {
		switch (message.what) {
		case 18:
			ToastUtil.show(this.activity.getApplicationContext(), "验证码发送失败，请重新发送");
			// When sending fails, the countdown is stopped, the button becomes a clickable resend
			// button, and the counter is reset so the next countdown starts again from 60.
			this.activity.countDownTimer.cancel();
			this.activity.sendCodeButton.setText("重发校验码");
			this.activity.sendCodeButton.setClickable(true);
			this.activity.sendCodeButton.setTextColor(Color.parseColor("#FFD900"));
			this.activity.countdownSeconds = 60;
			return;
		case 20:
			ToastUtil.show(this.activity.getApplicationContext(), "服务器出错，请重试");
			return;
		case 21:
			// The message object must be a String, because it is cast and shown as the toast text.
			String str = (String) message.obj;
			ToastUtil.show(this.activity.getApplicationContext(), str);
			return;
		case 23:
			ToastUtil.show(this.activity.getApplicationContext(), "登录失败，请移步登录页面重新登录");
			return;
		default:
			return;
		}
	}
}
