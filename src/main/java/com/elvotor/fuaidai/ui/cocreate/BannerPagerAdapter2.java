package com.elvotor.fuaidai.ui.cocreate;

import android.support.v4.view.u;
import android.view.View;
import android.view.ViewGroup;

final class BannerPagerAdapter2 extends u {
	private VoiceFragment fragment;

	BannerPagerAdapter2(VoiceFragment k) {
		fragment = k;
	}

	@Override
	public final int a() {
		return fragment.advertises.size();
	}

	@Override
	public final Object a(ViewGroup container, int index) {
		container.addView((View) fragment.bannerViews.get(index));
		return fragment.bannerViews.get(index);
	}

	@Override
	public final void a(ViewGroup container, int id, Object obj) {
		container.removeView((View) fragment.bannerViews.get(id));
	}

	@Override
	public final boolean a(View objview, Object obj) {
		return objview == obj;
	}

}
