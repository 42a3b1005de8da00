package com.elvotor.fuaidai.ui.activity.mine;

import android.support.v4.app.Fragment;

final class ReservationPagerAdapter extends android.support.v4.app.r {

	private MyreservationActivity activity;

	public ReservationPagerAdapter(MyreservationActivity my, android.support.v4.app.l fm) {
		super(fm);
		this.activity = my;
	}

	@Override
	public final int a() {
		return activity.titles.size();
	}

	@Override
	public final Fragment a(int item) {
		return (Fragment) activity.fragments.get(item);
	}

}
