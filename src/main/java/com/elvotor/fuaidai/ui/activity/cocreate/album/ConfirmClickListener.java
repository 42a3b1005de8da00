/*
 * Returns the checked photo paths to the wall's caller under paths with result code 125, then
 * closes the wall. The list is null when nothing is checked.
 */
package com.elvotor.fuaidai.ui.activity.cocreate.album;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

final class ConfirmClickListener implements View.OnClickListener {
	private PhotoWallActivity activity;

	ConfirmClickListener(PhotoWallActivity activity_) {
		this.activity = activity_;
	}

	@Override
	public final void onClick(View v) {
		ArrayList files = activity.getSelectedPaths();
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putStringArrayListExtra("paths", files);
		activity.setResult(125, intent);
		activity.finish();
	}
}
