/*
 * Serves CocreateFragment's pager: the page count is the number of tab titles, and each page is
 * the fragment at that index in fragments, so both lists must match.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class CocreatePagerAdapter extends FragmentPagerAdapter {

	private CocreateFragment fragment;

	public CocreatePagerAdapter(CocreateFragment fragment,
			FragmentManager fragmentManager) {
		super(fragmentManager);
		this.fragment = fragment;
	}

	@Override
	public final int getCount() {
		return this.fragment.titles.size();
	}

	@Override
	public final Fragment getItem(int position) {
		return (Fragment) this.fragment.fragments.get(position);
	}

}
