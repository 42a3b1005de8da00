/*
 * Passes the album screen's back button click to the activity's own back handling.
 */
package com.elvotor.fuaidai.ui.activity.cocreate.album;

import android.view.View;

final class AlbumBackClickListener implements View.OnClickListener {
	private PhotoAlbumActivity activity;

	AlbumBackClickListener(PhotoAlbumActivity activity_) {
		this.activity = activity_;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
