package com.elvotor.fuaidai.ui.activity.cocreate;

import android.app.Dialog;
import android.view.View;

import com.elvotor.fuaidai.util.LoadingDialog;

/**
 * Retries sign-up from the error dialog.
 */
final class RetryDialogListener implements android.view.View.OnClickListener {
	private final Dialog dialog;
	private CocreateDetailActivity activity;

	RetryDialogListener(CocreateDetailActivity paramCocreateDetailActivity,
			Dialog paramDialog) {
		this.activity = paramCocreateDetailActivity;
		this.dialog = paramDialog;
	}

	public final void onClick(View paramView) {
		LoadingDialog localLoadingHelper = activity.loadingHelper;
		localLoadingHelper.dismissDialog(activity.loadingDialog);
		this.dialog.dismiss();
		// The new loading dialog is stored before signUp, so the handler's later dismissDialog
		// closes this one.
		activity.loadingDialog = localLoadingHelper
				.createLoadingDialog("");
		activity.loadingDialog.show();
		activity.signUp();
	}
}
