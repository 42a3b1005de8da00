/*
 * Page listener for the ad banner. It logs the selected page index, and while the pager scrolls it
 * asks the pager's parent not to intercept touch events, so the parent does not take over a
 * horizontal swipe.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.elvotor.fuaidai.util.Logger;

final class BannerPageListener implements OnPageChangeListener {
	private ViewPager pager;

	public BannerPageListener(final NewsTypeFragment newsTypeFragment,
			final ViewPager adViewPager) {
		pager = adViewPager;
	}

	@Override
	public final void onPageSelected(final int arg0) {
		Logger.log(this.getClass(), arg0 + "");
	}

	@Override
	public final void onPageScrolled(final int position, final float offset, final int offsetPixels) {
		pager.getParent().requestDisallowInterceptTouchEvent(true);
	}

	@Override
	public final void onPageScrollStateChanged(final int state) {
	}

}
