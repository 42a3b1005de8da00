/*
 * Handles a dialog button click by closing the loading dialog and the given dialog, then opening
 * FuaiStoreActivity.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.elvotor.fuaidai.ui.activity.mine.store.FuaiStoreActivity;
import com.elvotor.fuaidai.util.LoadingDialog;

final class StoreDialogListener implements android.view.View.OnClickListener {
	private final Dialog dialog;
	private CocreateDetailActivity activity;

	StoreDialogListener(CocreateDetailActivity paramCocreateDetailActivity,
			Dialog paramDialog) {
		this.activity = paramCocreateDetailActivity;
		this.dialog = paramDialog;
	}

	public final void onClick(View paramView) {
		// Both dialogs are dismissed before startActivity, so the store screen opens with neither
		// of them still requested to show.
		LoadingDialog localLoadingHelper = activity.loadingHelper;
		localLoadingHelper.dismissDialog(activity.loadingDialog);
		this.dialog.dismiss();
		Intent localIntent = new Intent(activity, FuaiStoreActivity.class);
		// The balance extra is always the empty string, so the store screen gets no balance value
		// from this path.
		localIntent.putExtra("balance", "");
		activity.startActivity(localIntent);
	}
}
