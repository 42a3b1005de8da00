/*
 * Feeds the detail screen's pager from the activity's pageViews list, whose entries are the page
 * views themselves. instantiateItem adds the view to the container and returns that same view as
 * the page key, which is why isViewFromObject compares by identity. destroyItem removes the view
 * by position.
 */
package com.elvotor.fuaidai.ui.activity.voice;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class VoicePagerAdapter extends PagerAdapter {

	private VoiceDetailActivity activity;

	VoicePagerAdapter(VoiceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) activity.pageViews.get(position));
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
