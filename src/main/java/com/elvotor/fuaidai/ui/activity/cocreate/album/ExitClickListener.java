/*
 * Closes the viewer with result 2, handing back the remaining paths as imgList and the recorded
 * deletions as array_del on the launching intent.
 */
package com.elvotor.fuaidai.ui.activity.cocreate.album;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final class ExitClickListener implements View.OnClickListener {
	private PhotoActivity activity;

	ExitClickListener(PhotoActivity activity_) {
		this.activity = activity_;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = activity.getIntent();
		intent.putStringArrayListExtra("imgList", activity.imagePaths);
		intent.putIntegerArrayListExtra("array_del", activity.deletedIndexes);
		Log.i(PhotoActivity.TAG, activity.imagePaths.toString());
		activity.setResult(2, intent);
		activity.finish();
	}
}
