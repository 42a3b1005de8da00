/*
 * Keeps PhotoActivity.currentPosition equal to the selected viewer page, which the delete button
 * uses to pick the photo to remove.
 */
package com.elvotor.fuaidai.ui.activity.cocreate.album;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
	private PhotoActivity activity;

	PageChangeListener(PhotoActivity activity_) {
		this.activity = activity_;
	}

	@Override
	public final void onPageSelected(int pos) {
		activity.currentPosition = pos;
	}

	@Override
	public final void onPageScrolled(int pos, float off, int offPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
