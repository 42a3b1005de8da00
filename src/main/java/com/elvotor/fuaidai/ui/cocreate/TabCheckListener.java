/*
 * Keeps the indicator, pager and scrolling strip in step with the checked tab, relying on each
 * button's id being its position.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;

final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	TabCheckListener(NewsFragment newsfragment) {
		newsFragment = newsfragment;
	}

	public final void onCheckedChanged(RadioGroup group, int checkedID) {
		TranslateAnimation animation;
		// Slides the indicator from its last left edge to the new tab's edge; fillAfter keeps it
		// there, because the view itself does not move.
		animation = new TranslateAnimation(newsFragment.indicatorOffset,
				newsFragment.tabGroup.getChildAt(checkedID).getLeft(), 0F, 0F);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(100L);
		animation.setFillAfter(true);
		newsFragment.indicator.startAnimation(animation);
		newsFragment.viewPager.setCurrentItem(checkedID);
		newsFragment.indicatorOffset = newsFragment.tabGroup
				.getChildAt(checkedID).getLeft();

		if (newsFragment.tabs.size() > 2){
			// Scrolls so the chosen tab lands in the third slot: with 216 px tabs, tab 4 gives 864
			// - 432 = 432, and tabs 0 and 1 give a negative target that leaves the strip at its
			// start.
			int offset = (checkedID > 1 ? newsFragment.tabGroup
					.getChildAt(checkedID).getLeft() : 0)
					- newsFragment.tabGroup.getChildAt(2).getLeft();
			newsFragment.tabScroll
					.smoothScrollTo(offset, 0);
		}
		else {
			// With two or fewer tabs, the same is done against the second slot, which a single tab
			// does not have.
			int offset = (checkedID > 0 ? newsFragment.tabGroup
					.getChildAt(checkedID).getLeft() : 0)
					- (newsFragment.tabs.size() > 1 ? newsFragment.tabGroup.getChildAt(1).getLeft() : 0);
			newsFragment.tabScroll
					.smoothScrollTo(offset, 0);
		}
	}

	private NewsFragment newsFragment;
}
