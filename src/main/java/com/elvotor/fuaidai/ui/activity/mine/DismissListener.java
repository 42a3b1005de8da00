/*
 * Dismisses the dialog passed in at construction when its view is clicked; the activity argument
 * is not stored.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.app.Dialog;
import android.view.View;

final class DismissListener implements View.OnClickListener {
    private final Dialog dialog;

    DismissListener(SettingActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
      this.dialog.dismiss();
    }
}
