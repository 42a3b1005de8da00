/*
 * Moves the sliding indicator, the pager and the scroll position of MyCollectionActivity to
 * whichever tab was checked.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;

/**
 * 
 * 类描述：导航条监听
 */
final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	
	private MyCollectionActivity activity;
	
	TabCheckListener(MyCollectionActivity my) {
		this.activity = my;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {

		// checkedId doubles as a child index because addTabs gives each button its index as id.
		TranslateAnimation animation = new TranslateAnimation(activity.indicatorOffset, activity.navGroup.getChildAt(checkedId)
						.getLeft(), 0, 0);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(100);
		// Keeps the indicator at its end point; indicatorOffset is updated afterwards so the next
		// slide starts there.
		animation.setFillAfter(true);
		activity.indicator.startAnimation(animation);
		activity.viewPager.setCurrentItem(checkedId);

		activity.indicatorOffset = activity.navGroup.getChildAt(checkedId).getLeft();
		// With 270 px tabs, tab 3 scrolls to 810 - 540 = 270, while tab 0 aims at -540 and stays
		// at the strip's start.
		if (activity.titles.size() > 2)
			activity.navScroll.smoothScrollTo((checkedId > 0 ? activity.navGroup.getChildAt(checkedId).getLeft() : 0)
					- activity.navGroup.getChildAt(2).getLeft(), 0);
		else
			activity.navScroll.smoothScrollTo((checkedId > 0 ? activity.navGroup.getChildAt(checkedId).getLeft() : 0)
					- activity.navGroup.getChildAt(1).getLeft(), 0);
	}

}
