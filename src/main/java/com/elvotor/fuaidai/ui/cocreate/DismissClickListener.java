/*
 * Click listener that only dismisses the dialog it was built with; showScanError attaches it to
 * the confirm button.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DismissClickListener implements OnClickListener {
    private final Dialog dialog;

    DismissClickListener(MineFragment mineFragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
