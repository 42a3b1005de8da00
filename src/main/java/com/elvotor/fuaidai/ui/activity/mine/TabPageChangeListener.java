/*
 * After a swipe selects a page, clicks the tab at the same index so the strip's check listener
 * moves the indicator; scroll callbacks are ignored.
 */
package com.elvotor.fuaidai.ui.activity.mine;

/**
 * 
 * 类描述：ViewPager监听
 */
final class TabPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	private MyCollectionActivity activity;
	  
	TabPageChangeListener(MyCollectionActivity my) {
		this.activity = my;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int item) {
		activity.navGroup.getChildAt(item).performClick();

	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}


}
