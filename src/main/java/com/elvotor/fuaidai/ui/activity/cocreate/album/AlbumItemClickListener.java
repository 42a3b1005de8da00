/*
 * Opens the photo wall for the tapped album row and closes the album list. Row 0 asks for the
 * newest images with code 200; any other row sends code 100 and that folder's path for
 * PhotoWallActivity.onNewIntent.
 */
package com.elvotor.fuaidai.ui.activity.cocreate.album;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	private PhotoAlbumActivity activity;
	private final ArrayList folders;

	AlbumItemClickListener(PhotoAlbumActivity activity_, ArrayList selectPath) {
		this.activity = activity_;
		this.folders = selectPath;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(activity, PhotoWallActivity.class);
		// This flag brings an already running photo wall to the front, where it gets the intent in
		// onNewIntent.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		if (position == 0) {
			intent.putExtra("code", 200);
		} else {
			intent.putExtra("code", 100);
			intent.putExtra("folderPath", ((AlbumFolder) this.folders.get(position)).getPath());
		}
		activity.startActivity(intent);
		activity.finish();
	}

}
