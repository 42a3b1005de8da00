/*
 * Pager adapter that shows the host's prepared image views as banner pages, adding each page to
 * the container and removing it when ViewPager asks.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The page count follows advertises while the pages come from imageViews, so both lists need the
 * same length and order.
 */
final class BannerPagerAdapter extends PagerAdapter {
	private NewsTypeFragment host;

	BannerPagerAdapter(final NewsTypeFragment newsTypeFragment) {
		host = newsTypeFragment;
	}

	@Override
	public final int getCount() {
		return host.advertises.size();
	}

	@Override
	public final Object instantiateItem(final ViewGroup container,
			final int position) {
		// When imageViews is null no view is added and null is returned as the page key.
		if (host.imageViews == null)
			return null;
		else {
			container.addView((View) host.imageViews
					.get(position));
			return host.imageViews.get(position);
		}
	}

	@Override
	public final void destroyItem(final ViewGroup container,
			final int position, final Object object) {
		if (host.imageViews != null)
			container.removeView((View) host.imageViews
					.get(position));
	}

	@Override
	public final boolean isViewFromObject(final View arg0,
			final Object arg1) {
		// Each page's key is its view itself, so a view matches its page by identity.
		return arg0 == arg1;
	}

}
