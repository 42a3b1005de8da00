/*
 * Countdown that drives ResetPassActivity's send-code button over 60000 ms in 1000 ms steps. Each
 * tick disables the button, decrements countdownSeconds and shows it. onFinish re-enables the
 * button with the resend label and resets the counter to 60.
 */
package com.elvotor.fuaidai.ui.activity;

import android.graphics.Color;
import android.os.CountDownTimer;

final class VerifyCodeTimer extends CountDownTimer {
	private ResetPassActivity activity;

	VerifyCodeTimer(ResetPassActivity activity, long millisInFuture,
			long countDownInterval) {
		super(60000L, 1000L);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		this.activity.sendCodeButton.setText("重发校验码");
		this.activity.sendCodeButton.setClickable(true);
		this.activity.sendCodeButton.setTextColor(Color.parseColor("#FFD900"));
		this.activity.countdownSeconds = 60;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		this.activity.sendCodeButton.setClickable(false);
		// Starting from 60, the first tick shows 59.
		this.activity.countdownSeconds -= 1;
		this.activity.sendCodeButton.setText(this.activity.countdownSeconds
				+ "");
		this.activity.sendCodeButton.setGravity(17);
		this.activity.sendCodeButton.setTextColor(Color.parseColor("#0080FF"));
	}
}
