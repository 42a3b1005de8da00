/*
 * Confirm handler for the sign-up cost dialog on CocreateDetailActivity. It closes any loading
 * dialog the activity already shows, then the confirm dialog, shows a fresh loading dialog with
 * empty text and calls signUp().
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.app.Dialog;
import android.view.View;

import com.elvotor.fuaidai.util.LoadingDialog;

/**
 * Confirm button of the dialog about the card a paid activity costs: closes it and signs up.
 */
final class SignUpConfirmListener implements android.view.View.OnClickListener {
	private final Dialog dialog;
	private CocreateDetailActivity activity;

	SignUpConfirmListener(CocreateDetailActivity paramCocreateDetailActivity,
			Dialog paramDialog) {
		this.activity = paramCocreateDetailActivity;
		this.dialog = paramDialog;
	}

	public final void onClick(View paramView) {
		LoadingDialog localLoadingHelper = activity.loadingHelper;
		// The old loading dialog is closed first so that two loading dialogs are never stacked.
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
