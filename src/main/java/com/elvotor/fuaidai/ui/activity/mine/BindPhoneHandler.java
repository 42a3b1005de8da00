/*
 * Turns the message codes sent by BindPhoneCallback and SendCodeCallback into toasts on the
 * bind-phone screen. Code 295 also stops the verification countdown and restores the send button,
 * so the user can request a new code at once. Any code not listed is ignored.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

/**
 * 消息处理器
 */
final class BindPhoneHandler extends Handler {

    private BindPhoneActivity activity;

    BindPhoneHandler(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            case 327: // 绑定请求失败
                ToastUtil.show(this.activity, "服务器出错，请重试");
                break;
            case 343: // 服务端返回的错误信息
                String errorMsg = (String) message.obj;
                ToastUtil.show(this.activity, errorMsg);
                break;
            case 295: // 验证码发送失败
                ToastUtil.show(this.activity, "验证码发送失败，请重新发送");
                // Without cancel, the timer would keep ticking and disable the button again on its
                // next tick.
                this.activity.countDownTimer.cancel();
                this.activity.sendCodeButton.setText("重发校验码");
                this.activity.sendCodeButton.setClickable(Boolean.TRUE);
                this.activity.sendCodeButton.setTextColor(Color.parseColor("#FFD900"));
                // Matches the reset in VerifyCodeTimer.onFinish, so the next countdown again
                // displays 59 on its first tick.
                this.activity.countdownSeconds = 60;
                break;
        }
    }

}
