package com.elvotor.fuaidai.ui.cocreate;

import android.support.v4.app.Fragment;

final class NewsPagerAdapter extends android.support.v4.app.r {
	private NewsFragment newsFragment;

	public NewsPagerAdapter(NewsFragment fragment,
			android.support.v4.app.l fragmentManager) {
		super(fragmentManager);
		newsFragment = fragment;
	}
	
	@Override
	public final int a() {
        // The count comes from tabs while the items come from fragments. Both are filled per tab
        // in the same order, so index i is valid in both.
        return newsFragment.tabs.size();
    }

	@Override
    public final Fragment a(int index) {
        return (Fragment) newsFragment.fragments.get(index);
    }
}
