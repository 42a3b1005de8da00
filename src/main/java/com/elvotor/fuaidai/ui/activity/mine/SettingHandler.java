/*
 * Handles SettingActivity's codes. Code 336 shows fixed text, 337 shows the server text from
 * msg.obj and 23 opens the update dialog. Code 25 starts the APK download, 21 shows fixed text,
 * and any other code is ignored.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Handler;
import android.os.Message;

import android.support.v4.app.ToastUtil;

final class SettingHandler extends Handler {
    private SettingActivity activity;

    SettingHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
      switch (msg.what) {
        case 336:
          ToastUtil.show(activity.getBaseContext(), "服务器连接失败");
          break;
        case 23:
          SettingActivity.showUpdateDialog(activity);
          break;
        case 337:
          String errMsg = (String) msg.obj;
          ToastUtil.show(activity.getBaseContext(), errMsg);
          break;
        case 25:
          // downloading is set true before downloadApk runs. InstallApkCallback sets it back to
          // false when the download or its package check fails.
          activity.downloading = true;
          activity.downloadApk();
          ToastUtil.show(activity, "转入后台下载更新，请勿退出应用");
          break;
        case 21:
          ToastUtil.show(activity.getBaseContext(), "正在下载更新，请稍候");
          break;
        default:
          break;
      }
    }
}
