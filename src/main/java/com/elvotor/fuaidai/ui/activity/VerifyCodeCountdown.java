/*
 * Drives VerifiedActivity's resend-code button. Each tick disables the button and shows the
 * seconds left from the activity's countdownSeconds. On finish the resend label and color are
 * restored and the counter is reset to 60.
 */
package com.elvotor.fuaidai.ui.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;

final class VerifyCodeCountdown extends CountDownTimer {
    private VerifiedActivity activity;
    
    // 固定倒计时60秒、每秒一次，忽略传入的参数
    VerifyCodeCountdown(VerifiedActivity activity, long millisInFuture,
            long countDownInterval) {
        super(60000, 1000);
        this.activity = activity;
    }

    // 计时完毕时触发
    @Override
    public final void onFinish() {
        activity.sendCodeButton.setText("重发校验码");
        activity.sendCodeButton.setClickable(true);
        activity.sendCodeButton.setTextColor(Color.parseColor("#FFD900"));
        // Resetting here lets the next run count down from 60 again, since onTick only decrements.
        activity.countdownSeconds = 60;
    }

    // 计时每秒调用一次
    @Override
    public final void onTick(long millisUntilFinished) {
        activity.sendCodeButton.setClickable(false);
        // The shown number comes from this counter, not from millisUntilFinished. Starting at 60,
        // the first tick shows 59.
        activity.countdownSeconds--;
        activity.sendCodeButton.setText(String.valueOf(activity.countdownSeconds));
        activity.sendCodeButton.setGravity(Gravity.CENTER);
        activity.sendCodeButton.setTextColor(Color.parseColor("#0080FF"));
    }
}
