/*
 * Handles the callback's codes on the thread that built the activity: 306 binds a new StoreAdapter
 * over storeItems, 305 toasts the server's msg, 304 toasts a fixed failure text, and each case
 * calls p() when o() holds.
 */
package com.elvotor.fuaidai.ui.activity.mine.store;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

/**
 * 浮爱商店页面消息处理器
 * 
 * 
 */
final class StoreHandler extends Handler {
	private FuaiStoreActivity activity;

	StoreHandler(FuaiStoreActivity activity) {
		this.activity = activity;
	}

	public final void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 304:
			// 失败
			ToastUtil.show(activity.getBaseContext(), "数据加载失败");
			// 结束列表刷新状态
			if (activity.storeList.o()) {
				activity.storeList.p();
			}
			break;

		case 306:
			// 显示列表
			activity.adapter = new StoreAdapter(activity);
			activity.storeList.a(activity.adapter);
			// 结束列表刷新状态
			if (activity.storeList.o()) {
				activity.storeList.p();
			}
			break;

		case 305:
			String errorMsg = (String) msg.obj;
			// 错误
			ToastUtil.show(activity.getBaseContext(), errorMsg);

			// 结束列表刷新状态
			if (activity.storeList.o()) {
				activity.storeList.p();
			}
			break;

		default:
			break;
		}
	}
}
