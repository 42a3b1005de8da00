/*
 * Keeps the tab strip in step with swipes: when a page is selected, clicking the radio button at
 * the same index checks it, and the check listener then slides the indicator.
 */
package com.elvotor.fuaidai.ui.activity.mine;

final class ReservationPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	private MyreservationActivity activity;

	ReservationPageChangeListener(MyreservationActivity my) {
		this.activity = my;
	}

	@Override
	public final void onPageSelected(int item) {
		activity.navGroup.getChildAt(item).performClick();
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}
