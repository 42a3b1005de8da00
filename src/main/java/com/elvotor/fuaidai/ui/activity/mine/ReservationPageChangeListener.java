package com.elvotor.fuaidai.ui.activity.mine;

final class ReservationPageChangeListener implements android.support.v4.view.ad {

	private MyreservationActivity activity;

	ReservationPageChangeListener(MyreservationActivity my) {
		this.activity = my;
	}

	@Override
	public final void a(int item) {
		activity.navGroup.getChildAt(item).performClick();
	}

	@Override
	public final void b(int arg0) {

	}

	@Override
	public final void a(int arg0, float arg1) {
	}
}
