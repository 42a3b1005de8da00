/*
 * Serves the pages of MyreservationActivity from its prebuilt fragments list, with the page count
 * taken from titles, so both lists must stay the same length and order.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.support.v4.app.Fragment;

final class ReservationPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	private MyreservationActivity activity;

	public ReservationPagerAdapter(MyreservationActivity my, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = my;
	}

	@Override
	public final int getCount() {
		return activity.titles.size();
	}

	@Override
	public final Fragment getItem(int item) {
		return (Fragment) activity.fragments.get(item);
	}

}
