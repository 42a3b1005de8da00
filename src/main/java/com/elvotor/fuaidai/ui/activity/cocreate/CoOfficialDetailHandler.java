/*
 * Maps the detail callback's codes to the screen: 290 shows the parsed detail, 288 shows a fixed
 * load-failure toast, and 289 shows the server's message as a toast.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.os.Handler;
import android.os.Message;

import android.support.v4.app.ToastUtil;

final class CoOfficialDetailHandler extends Handler {
	private CoOfficialDetailActivity activity;
	CoOfficialDetailHandler(CoOfficialDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void dispatchMessage(Message msg)
	{
		switch (msg.what) {
		case 290:
			CoOfficialDetailActivity.showDetail(activity);
			break;
		case 288:
			ToastUtil.show(this.activity, "数据加载失败");
			break;
		case 289:
			String message = (String) msg.obj;
			ToastUtil.show(this.activity, message);
			break;
		}
	}
}
