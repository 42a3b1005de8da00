/*
 * Handles the apply button of the prompt dialog that CanAddCallback shows: it opens
 * ApplyCocreateActivity through the owning CocreateFragment's context, then dismisses that dialog.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.elvotor.fuaidai.ui.activity.mine.ApplyCocreateActivity;

final class ApplyClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private CocreateFragment fragment;

	ApplyClickListener(CocreateFragment fragment,
			Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		Intent i = new Intent(fragment.context, ApplyCocreateActivity.class);
		this.fragment.context.startActivity(i);
		this.dialog.dismiss();
	}
}
