/*
 * Click handler for the update dialog's download action: it closes the dialog and opens
 * versionInfo's download URL with an ACTION_VIEW intent. versionInfo must already be filled by
 * UpdateCheckCallback before this click can happen.
 */
package com.elvotor.fuaidai.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class UpdateDownloadListener implements View.OnClickListener {
    private HomeActivity activity;
    private final Dialog dialog;
    
    UpdateDownloadListener(HomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.versionInfo.getDownload()));
        activity.startActivity(intent);
    }
}
