/*
 * Closes the dialog it was given on click, leaving the user on the same screen.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.app.Dialog;
import android.view.View;

final class DismissListener implements View.OnClickListener {

	private final Dialog dialog;

	DismissListener(CocreateFragment fragment, Dialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}
