/*
 * Turns score submission results into UI changes on ScoreActivity. Every handled code closes the
 * loading dialog. Code 306 also finishes the screen, 305 shows the server text from msg.obj, and
 * 304 shows fixed text.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Handler;
import android.os.Message;

import com.elvotor.fuaidai.util.LoadingDialog;

import android.support.v4.app.ToastUtil;

final class ScoreHandler extends Handler {
    private ScoreActivity activity;

    ScoreHandler(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
      switch (msg.what) {
        case 306:
          LoadingDialog.dismissDialog(activity.loadingDialog);
          activity.finish();
          break;
        case 305:
          LoadingDialog.dismissDialog(activity.loadingDialog);
          String errorMsg = (String) msg.obj;
          ToastUtil.show(activity.getBaseContext(), errorMsg);
          break;
        case 304:
          ToastUtil.show(activity.getBaseContext(), "数据提交失败");
          LoadingDialog.dismissDialog(activity.loadingDialog);
          break;
        // Codes other than these three are ignored and leave the loading dialog open.
        default:
          break;
      }
    }
}
