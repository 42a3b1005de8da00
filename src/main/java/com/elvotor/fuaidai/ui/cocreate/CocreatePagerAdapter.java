package com.elvotor.fuaidai.ui.cocreate;

import android.support.v4.app.Fragment;
import android.support.v4.app.l;
import android.support.v4.app.r;

final class CocreatePagerAdapter extends r {

	private CocreateFragment fragment;

	public CocreatePagerAdapter(CocreateFragment fragment,
			l fragmentManager) {
		super(fragmentManager);
		this.fragment = fragment;
	}

	@Override
	public final int a() {
		return this.fragment.titles.size();
	}

	@Override
	public final Fragment a(int position) {
		return (Fragment) this.fragment.fragments.get(position);
	}

}
