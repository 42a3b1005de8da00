/*
 * Hands the ViewPager the fragments MyCollectionActivity built, by position, and reports the tab
 * count as the page count, so both lists must match in length.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.support.v4.app.Fragment;

/**
 * 
 * 类描述：导航条适配器
 */
final class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	private MyCollectionActivity activity;

	public TabPagerAdapter(MyCollectionActivity my, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = my;
	}

	@Override
	public final int getCount() {
		return activity.titles.size();
	}

	@Override
	public final Fragment getItem(int position) {
		return (Fragment) activity.fragments.get(position);
	}

}
