/*
 * Turns JoinListCallback's codes into UI updates. 304 shows a fixed failure toast, 305 shows the
 * server message, and 306 rebuilds the adapter. Each then calls listView.p() when listView.o() is
 * true.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

final class JoinListHandler extends Handler {
	private JoinListActivity activity;

	JoinListHandler(JoinListActivity paramJoinListActivity) {
		this.activity = paramJoinListActivity;
	}

	public final void dispatchMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			return;
		case 304:
			ToastUtil.show(this.activity.getBaseContext(), "数据加载失败");
			if (this.activity.listView.o()) {
				this.activity.listView.p();
			}
			return;
		case 305:
			ToastUtil.show(this.activity.getBaseContext(),
					(String) paramMessage.obj);
			if (this.activity.listView.o()) {
				this.activity.listView.p();
			}
			return;
		// 306 drops out of the switch into the adapter rebuild below.
		case 306:
		}
		JoinListActivity.initAdapter(activity);
		if (this.activity.listView.o())
			this.activity.listView.p();
	}
}
