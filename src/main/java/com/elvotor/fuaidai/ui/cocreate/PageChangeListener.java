/*
 * Keeps tabs in step with swipes: when a page is selected, it clicks the tab at that index so
 * TabSelectListener moves the indicator; scroll events are ignored.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class PageChangeListener implements OnPageChangeListener {
	private CocreateFragment fragment;

	PageChangeListener(CocreateFragment fragment) {
		this.fragment = fragment;
	}

	public final void onPageSelected(int position) {
		this.fragment.tabGroup.getChildAt(position).performClick();
	}

	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	public final void onPageScrollStateChanged(int state) {
	}
}
