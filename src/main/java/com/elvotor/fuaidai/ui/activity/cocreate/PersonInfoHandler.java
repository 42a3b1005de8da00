/*
 * Turns the codes sent by PersonInfoRequestCallback into screen actions. Code 304 shows a generic
 * load-failure toast, 305 shows the server's message carried in msg.obj, and 306 calls showInfo to
 * display the loaded person. Any other code is ignored.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

// 信息加载到视图上
final class PersonInfoHandler extends Handler {

	private PersonInfoActivity activity;

	PersonInfoHandler(PersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {

		switch (msg.what) {
		case 304:
			ToastUtil.show(activity.getBaseContext(),
					"数据加载失败");
			break;

		case 305:
			String description = (String) msg.obj;
			ToastUtil.show(activity.getBaseContext(),
					description);
			break;

		case 306:
			// 显示activity信息
			activity.showInfo();
			break;
		}
	}
}
