/*
 * Pages over activity.imageViews, handing the pager the same View objects the activity holds
 * instead of building new ones.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class ImagePagerAdapter extends PagerAdapter {
	private CocreateDetailActivity activity;

	ImagePagerAdapter(CocreateDetailActivity paramCocreateDetailActivity) {
		this.activity = paramCocreateDetailActivity;
	}

	@Override
	public final int getCount() {
		return this.activity.imageViews.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
		// Adds the page's view to the container and returns that same view as the page key, which
		// is why isViewFromObject can compare by identity.
		paramViewGroup.addView((View) activity.imageViews
				.get(paramInt));
		return this.activity.imageViews.get(paramInt);
	}

	@Override
	public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
		// Removes the view by position, so the list must still hold the same view at that index
		// when the pager destroys the page.
		paramViewGroup
				.removeView((View) activity.imageViews.get(paramInt));
	}

	@Override
	public final boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}
}
