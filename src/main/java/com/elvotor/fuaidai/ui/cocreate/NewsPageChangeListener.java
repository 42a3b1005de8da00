/*
 * Keeps NewsFragment's tab row in step with its ViewPager by handling page selection only. The
 * page position is used as a child index, so tabGroup must hold one child per page in page order.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class NewsPageChangeListener implements OnPageChangeListener {
	NewsPageChangeListener(NewsFragment newsfragment) {
		newsFragment = newsfragment;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	// 页面切换时选中对应的栏目
	@Override
	public final void onPageSelected(int position) {
		// Clicking the radio button for the new page checks it, so TabCheckListener moves the
		// indicator and scrolls the tab bar after a swipe.
		newsFragment.tabGroup.getChildAt(position).performClick();
	}

	private NewsFragment newsFragment;
}
