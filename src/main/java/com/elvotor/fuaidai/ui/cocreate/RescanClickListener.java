/*
 * Handles the rescan button of the scan error dialog. It closes the loading dialog and the error
 * dialog, then reopens the scanner with request code 4097, so the new result comes back to
 * MineFragment.onActivityResult.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvotor.fuaidai.qrscan.MipcaActivityCapture;

final class RescanClickListener implements OnClickListener {
    private MineFragment fragment;
    private final Dialog dialog;

    RescanClickListener(MineFragment mineFragment, Dialog dialog) {
        fragment = mineFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        fragment.dialogHelper.dismissDialog(fragment.progressDialog);
        dialog.dismiss();
        Intent intent = new Intent(fragment.context, MipcaActivityCapture.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The fragment's startActivityForResult is used, not the activity's, so the result goes to
        // the fragment's own onActivityResult.
        fragment.startActivityForResult(intent, 4097);
    }
}
