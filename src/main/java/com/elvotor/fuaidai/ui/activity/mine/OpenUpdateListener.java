/*
 * Handles the confirm button of the update dialog. It closes the dialog and opens the download
 * link in whatever activity handles ACTION_VIEW for that URI.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Needs activity.versionInfo already set by VersionCheckCallback, since its download link is opened
 * with ACTION_VIEW.
 */
final class OpenUpdateListener implements View.OnClickListener {
    private SettingActivity activity;
    private final Dialog dialog;

    OpenUpdateListener(SettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
      dialog.dismiss();
      Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.versionInfo
          .getDownload()));
      activity.startActivity(i);
    }
}
