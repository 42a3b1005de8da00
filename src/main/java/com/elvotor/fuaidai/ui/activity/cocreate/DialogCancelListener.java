/*
 * Handles a click on a dialog button: it dismisses the activity's loading dialog and then closes
 * the given dialog, and does nothing else.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.app.Dialog;
import android.view.View;

import com.elvotor.fuaidai.util.LoadingDialog;

final class DialogCancelListener implements android.view.View.OnClickListener {
	private final Dialog dialog;
	private CocreateDetailActivity activity;

	DialogCancelListener(CocreateDetailActivity paramCocreateDetailActivity,
			Dialog paramDialog) {
		this.activity = paramCocreateDetailActivity;
		this.dialog = paramDialog;
	}

	public final void onClick(View paramView) {
		// dismissDialog is the static method the handlers call as LoadingDialog.dismissDialog, so
		// going through loadingHelper does not depend on that instance.
		LoadingDialog localLoadingHelper = activity.loadingHelper;
		localLoadingHelper.dismissDialog(activity.loadingDialog);
		this.dialog.dismiss();
	}
}
