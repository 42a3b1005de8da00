package com.elvotor.fuaidai.ui.cocreate;

import android.support.v4.view.ad;

final class PageChangeListener implements ad {
	private CocreateFragment fragment;

	PageChangeListener(CocreateFragment fragment) {
		this.fragment = fragment;
	}

	public final void a(int position) {
		this.fragment.tabGroup.getChildAt(position).performClick();
	}

	public final void a(int position, float offset) {
	}

	public final void b(int state) {
	}
}
