/*
 * Reacts to a tab being checked by sliding the indicator, switching the pager and scrolling the
 * strip.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;

final class ReservationTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	private MyreservationActivity activity;

	ReservationTabCheckListener(MyreservationActivity my) {
		this.activity = my;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int item) {
		// Slides from the recorded offset to the new tab's left edge; fill-after holds it there,
		// and the offset is updated afterwards so the next slide starts from this spot.
		TranslateAnimation animation = new TranslateAnimation(
				activity.indicatorOffset, activity.navGroup.getChildAt(item).getLeft(), 0,
				0);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(100);
		animation.setFillAfter(true);
		activity.indicator.startAnimation(animation);
		activity.viewPager.setCurrentItem(item);
		activity.indicatorOffset = activity.navGroup.getChildAt(item).getLeft();

		// The target is the tab's left minus child 2's left: with 360 px tabs, tab 1 gives -360,
		// which the scroll view clamps to its start.
		if (activity.titles.size() > 2)
			activity.navScroll.smoothScrollTo(
					(item > 0 ? activity.navGroup.getChildAt(item).getLeft() : 0) - activity.navGroup.getChildAt(2).getLeft(),
					0);
		else
			activity.navScroll.smoothScrollTo(
					(item > 0 ? activity.navGroup.getChildAt(item).getLeft() : 0) - activity.navGroup.getChildAt(1).getLeft(),
					0);
	}

}
