/*
 * Supplies the activity's imageViews list to a ViewPager as pages. Each page is the list's view
 * itself, added to the container when the pager asks for it and removed when the pager drops it,
 * so isViewFromObject can compare by identity.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class CoOfficialDetailPagerAdapter extends PagerAdapter {
	private CoOfficialDetailActivity activity;
	CoOfficialDetailPagerAdapter(CoOfficialDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final int getCount() {
		return activity.imageViews.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) activity.imageViews.get(position));
		return activity.imageViews.get(position);
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) activity.imageViews.get(position));
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
