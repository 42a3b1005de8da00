/*
 * Dismissing the dialog before posting means it is already gone when the handler reacts to 25.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.app.Dialog;
import android.view.View;

/**
 * The "更新" button of the update dialog: closes it and posts 25, which starts the background
 * download of activity.versionInfo's APK.
 */
final class UpdateApkListener implements View.OnClickListener {
    private SettingActivity activity;
    private final Dialog dialog;

    UpdateApkListener(SettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
      dialog.dismiss();
      activity.handler.sendEmptyMessage(25);
    }
}
