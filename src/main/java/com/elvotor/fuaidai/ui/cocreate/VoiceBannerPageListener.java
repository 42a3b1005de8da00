/*
 * Watches VoiceFragment's banner pager. While a page scrolls it asks the pager's parent not to
 * intercept touches, so an enclosing scrolling view does not take over the swipe, and each
 * selected position is logged.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.elvotor.fuaidai.util.Logger;

final class VoiceBannerPageListener implements OnPageChangeListener {
	private VoiceFragment fragment;

	VoiceBannerPageListener(VoiceFragment voiceFragment) {
		fragment = voiceFragment;
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
		// It is asked again on every scroll step, since a ViewGroup clears this flag when a
		// gesture ends.
		fragment.bannerPager.getParent().requestDisallowInterceptTouchEvent(true);
	}

	@Override
	public final void onPageSelected(int position) {
		Logger.log(VoiceFragment.logTag, String.valueOf(position));
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

}
