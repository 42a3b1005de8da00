/*
 * Runs on activity.handler for the co-create screen and turns codes into toasts. Code 89 shows the
 * server text carried in msg.obj, 81 shows fixed text, and any other code is ignored.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Handler;
import android.os.Message;

import android.support.v4.app.ToastUtil;

final class ApplyCocreateHandler extends Handler {
    private ApplyCocreateActivity activity;

    ApplyCocreateHandler(ApplyCocreateActivity activity) {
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
