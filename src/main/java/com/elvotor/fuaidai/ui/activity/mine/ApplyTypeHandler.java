/*
 * Shows toasts for the apply-type screen from codes posted by ApplyTypeCallback. Code 89 displays
 * the server's message from msg.obj, 81 displays fixed text, and any other code does nothing.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Handler;
import android.os.Message;

import android.support.v4.app.ToastUtil;

/**
 * Handle apply types callback.
 */
final class ApplyTypeHandler extends Handler {
    private ApplyTypeActivity activity;

    ApplyTypeHandler(ApplyTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
      switch (msg.what) {
        case 89:
          String errMsg = (String) msg.obj;
          ToastUtil.show(activity.getBaseContext(), errMsg);
          break;
        case 81:
          ToastUtil.show(activity.getBaseContext(), "服务器连接失败");
          break;
      }
    }
}
