/*
 * Pager adapter that serves NewsFragment's prebuilt page fragments; the count comes from tabs, so
 * tabs and fragments must stay the same length.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.support.v4.app.Fragment;

final class NewsPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	private NewsFragment newsFragment;

	public NewsPagerAdapter(NewsFragment fragment,
			android.support.v4.app.FragmentManager fragmentManager) {
		super(fragmentManager);
		newsFragment = fragment;
	}
	
	@Override
	public final int getCount() {
        return newsFragment.tabs.size();
    }

	@Override
    public final Fragment getItem(int index) {
        return (Fragment) newsFragment.fragments.get(index);
    }
}
