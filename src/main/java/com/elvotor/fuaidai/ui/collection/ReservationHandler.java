/*
 * Turns ReservationListCallback's codes into UI work: success rebuilds the adapter, and both
 * failures show a toast. Every case ends a running pull-to-refresh so the loading indicator does
 * not stay on screen.
 */
package com.elvotor.fuaidai.ui.collection;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

final class ReservationHandler extends Handler {
	
	private ReservationFragment fragment;

	ReservationHandler(ReservationFragment fra) {
		this.fragment = fra;
	}

	@Override
	public final void dispatchMessage(Message msg) {

		switch (msg.what) {

		case ReservationFragment.ACTIVITY_LIST_SUCCESS:
			fragment.setupAdapter();
			if (fragment.listView.isRefreshing()) {
				fragment.listView.onRefreshComplete();
			}
			break;
		case ReservationFragment.ACTIVITY_LIST_PARSER_ERROR:
			if (fragment.listView.isRefreshing()) {
				fragment.listView.onRefreshComplete();
			}
			ToastUtil.show(fragment.context, "数据加载失败");
			break;
		case ReservationFragment.ACTIVITY_LIST_FAILED_MSG:
			if (fragment.listView.isRefreshing()) {
				fragment.listView.onRefreshComplete();
			}
			String msgStr = (String) msg.obj;
			ToastUtil.show(fragment.context, msgStr);
			break;

		default:
			break;
		}
	}

}
