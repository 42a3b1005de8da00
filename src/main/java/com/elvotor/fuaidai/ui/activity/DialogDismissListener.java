/*
 * Click listener that closes the dialog it was built with; the HomeActivity argument is not kept.
 */
package com.elvotor.fuaidai.ui.activity;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;
    
    DialogDismissListener(HomeActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
