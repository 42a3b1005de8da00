/*
 * Applies ActivityListCallback results to OfficialFragment. Message 290 rebinds the adapter, 289
 * toasts the server's error text from obj, and 288 toasts a load failure. Each case first calls
 * listView.p() when listView.o() is true.
 */
package com.elvotor.fuaidai.ui.collection;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

final class OfficialHandler extends Handler {
	private OfficialFragment fragment;

	OfficialHandler(OfficialFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void dispatchMessage(Message message) {
		switch (message.what) {
		case 288:
			if (this.fragment.listView.o()) {
				this.fragment.listView.p();
			}
			ToastUtil.show(this.fragment.context, "数据加载失败");
			break;
		case 290:
			this.fragment.bindAdapter();
			if (this.fragment.listView.o()) {
				this.fragment.listView.p();
			}
			break;
		case 289:
			if (this.fragment.listView.o()) {
				this.fragment.listView.p();
			}
			String errorMsg = (String) message.obj;
			ToastUtil.show(this.fragment.context, errorMsg);
			break;
		}
	}
}
