/*
 * When its view is clicked, closes the activity's loading dialog through
 * LoadingDialog.dismissDialog and then the dialog it was built with.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.app.Dialog;
import android.view.View;

import com.elvotor.fuaidai.util.LoadingDialog;

final class DismissDialogListener implements View.OnClickListener {
    private SettingActivity activity;
    private final Dialog dialog;

    DismissDialogListener(SettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
      LoadingDialog.dismissDialog(activity.loadingDialog);
      dialog.dismiss();
    }
}
