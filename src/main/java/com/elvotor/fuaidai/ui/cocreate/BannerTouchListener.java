/*
 * Opens the current ad on a tap and lets swipes through to ViewPager. The x position is recorded
 * on down and again on up, and only a small difference between them counts as a tap.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

final class BannerTouchListener implements View.OnTouchListener {
	private NewsTypeFragment host;
	private ViewPager pager;
	// 判定为点击的触点移动距离阈值
	private float touchSlop;
	private float downX;
	private float upX;

	public BannerTouchListener(final NewsTypeFragment newsTypeFragment,
			final ViewPager adViewPager) {
		host = newsTypeFragment;
		downX = 0;
		upX = 0;
		touchSlop = 5;
		pager = adViewPager;
	}

	/**
	 * 移动距离小于阈值时视为点击当前页
	 * 
	 * @return 如果为false，可以进行普通滑动操作
	 */
	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 记录按下时的x坐标
			downX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			// 记录抬起时的x坐标
			upX = event.getX();
			// Only x is compared: down at 100 and up at 103 opens the ad even after vertical
			// movement, while up at 105 does not because 5 is not below touchSlop.
			if (Math.abs(downX - upX) < touchSlop) {
				NewsTypeFragment.openAdvertise(host, pager.getCurrentItem());
				return true;
			} else {
				downX = 0;
				upX = 0;
			}
			break;
		}
		return false;
	}
}
