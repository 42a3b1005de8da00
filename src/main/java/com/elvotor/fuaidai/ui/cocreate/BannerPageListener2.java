package com.elvotor.fuaidai.ui.cocreate;

import android.support.v4.view.ad;

import com.elvotor.fuaidai.util.Logger;

final class BannerPageListener2 implements ad {
	private VoiceFragment fragment;

	BannerPageListener2(VoiceFragment k) {
		fragment = k;
	}

	@Override
	public final void a(int position, float offset) {
		fragment.bannerPager.getParent().requestDisallowInterceptTouchEvent(true);
	}

	@Override
	public final void a(int position) {
		Logger.log(VoiceFragment.logTag, String.valueOf(position));
	}

	@Override
	public final void b(int state) {
	}

}
