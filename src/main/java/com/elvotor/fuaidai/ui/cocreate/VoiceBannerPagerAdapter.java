/*
 * Pages VoiceFragment's banner views: the page object for an index is the prebuilt view at that
 * index in bannerViews, added to and removed from the pager on request.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class VoiceBannerPagerAdapter extends PagerAdapter {
	private VoiceFragment fragment;

	VoiceBannerPagerAdapter(VoiceFragment voiceFragment) {
		fragment = voiceFragment;
	}

	@Override
	public final int getCount() {
		// The count comes from advertises, so bannerViews must have at least that many entries or
		// get fails on a missing index.
		return fragment.advertises.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int index) {
		container.addView((View) fragment.bannerViews.get(index));
		return fragment.bannerViews.get(index);
	}

	@Override
	public final void destroyItem(ViewGroup container, int id, Object obj) {
		container.removeView((View) fragment.bannerViews.get(id));
	}

	@Override
	public final boolean isViewFromObject(View objview, Object obj) {
		return objview == obj;
	}

}
