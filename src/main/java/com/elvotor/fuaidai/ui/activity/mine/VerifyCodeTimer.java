/*
 * Counts down 60 seconds in one-second ticks and shows the remaining seconds on the send-code
 * button. onTick keeps the button unclickable and decrements the activity's countdownSeconds,
 * which BindPhoneHandler also resets after a failed send. onFinish restores the button and the
 * counter.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;

/**
 * 验证码计时器
 * 1 分钟之内不可以重复发送验证码
 */
final class VerifyCodeTimer extends CountDownTimer {

    private BindPhoneActivity activity;

    VerifyCodeTimer(BindPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(60000, 1000);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.sendCodeButton.setText("重发校验码");
        this.activity.sendCodeButton.setClickable(true);
        this.activity.sendCodeButton.setTextColor(Color.parseColor("#FFD900"));
        // Reset to 60 so the next countdown starts from the same value.
        this.activity.countdownSeconds = 60;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.activity.sendCodeButton.setClickable(false);
        // The number shown comes from this counter, not from millisUntilFinished: starting from
        // 60, the first tick shows 59.
        this.activity.countdownSeconds = this.activity.countdownSeconds - 1;
        this.activity.sendCodeButton.setText(String.valueOf(this.activity.countdownSeconds));
        this.activity.sendCodeButton.setGravity(Gravity.CENTER);
        this.activity.sendCodeButton.setTextColor(Color.parseColor("#0080FF"));
    }

}
