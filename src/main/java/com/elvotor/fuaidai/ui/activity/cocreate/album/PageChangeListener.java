package com.elvotor.fuaidai.ui.activity.cocreate.album;

import android.support.v4.view.ad;

final class PageChangeListener implements ad {
	private PhotoActivity activity;

	PageChangeListener(PhotoActivity activity_) {
		this.activity = activity_;
	}

	@Override
	public final void a(int pos) {
		// Keeps currentPosition on the visible page. Delete uses it as the index into imagePaths
		// and views.
		activity.currentPosition = pos;
	}

	@Override
	public final void a(int pos, float off) {
	}

	@Override
	public final void b(int state) {
	}
}
