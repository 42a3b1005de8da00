/*
 * Sends the wall's back button to onBackPressed, which reopens the album list instead of closing
 * the wall.
 */
package com.elvotor.fuaidai.ui.activity.cocreate.album;

import android.view.View;

final class WallBackClickListener implements View.OnClickListener {
	private PhotoWallActivity activity;

	WallBackClickListener(PhotoWallActivity activity_) {
		this.activity = activity_;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
