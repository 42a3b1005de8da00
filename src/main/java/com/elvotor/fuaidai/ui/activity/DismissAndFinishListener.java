/*
 * Click listener that first dismisses the given dialog and then finishes the MainActivity it
 * holds, so the dialog is closed before its host goes away.
 */
package com.elvotor.fuaidai.ui.activity;

import android.app.Dialog;
import android.view.View;

final class DismissAndFinishListener implements View.OnClickListener {
	private MainActivity activity;
	private final Dialog dialog;

	DismissAndFinishListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
		this.activity.finish();
	}
}
