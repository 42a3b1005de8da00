/*
 * Clears the cache on click, closes the dialog, and posts ClearCacheToastTask to show a toast 1200
 * ms later.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

final class ClearCacheListener implements View.OnClickListener {
    /**
     * Left package-private so ClearCacheToastTask can reach the activity through this listener.
     */
    SettingActivity activity;
    private final Dialog dialog;

    ClearCacheListener(SettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
      SettingActivity.clearCache(activity);
      dialog.dismiss();
      new Handler().postDelayed(new ClearCacheToastTask(this), 1200);
    }
}
