/*
 * Slides the indicator from its last offset to the checked tab's left edge over 100 ms, shows the
 * matching page and scrolls the tab strip. checkedId works as child index and page number because
 * populateTabs gives tab i the id i.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;

final class TabSelectListener implements RadioGroup.OnCheckedChangeListener {

	private CocreateFragment fragment;

	TabSelectListener(CocreateFragment fragment) {
		this.fragment = fragment;
	}

	public final void onCheckedChanged(RadioGroup group,
			int checkedId) {
		TranslateAnimation animation = new TranslateAnimation(
				this.fragment.indicatorOffset, this.fragment.tabGroup
				.getChildAt(checkedId).getLeft(), 0.0F, 0.0F);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(100L);
		animation.setFillAfter(true);
		this.fragment.indicator.startAnimation(animation);
		this.fragment.viewPager.setCurrentItem(checkedId);
		this.fragment.indicatorOffset = this.fragment.tabGroup.getChildAt(
				checkedId).getLeft();
		int i = 0;
		if (checkedId > 0)
			i = this.fragment.tabGroup.getChildAt(checkedId).getLeft();
		// Scrolls relative to tab 1's left edge; with 540-pixel tabs, tab 1 gives 540 - 540 = 0
		// and tab 0 gives 0 - 540 = -540, so at least two tabs must exist.
		this.fragment.tabScroll.smoothScrollTo(i
				- this.fragment.tabGroup.getChildAt(1).getLeft(), 0);
	}
}
