/*
 * Runs on the thread that built the activity and turns the callback's codes into UI changes: 306
 * binds a new adapter and enables buying, 305 toasts the server's message, 304 a fixed failure
 * text; every case calls p() when o() holds.
 */
package com.elvotor.fuaidai.ui.activity.mine.store;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;

/**
 * 套餐商品列表页面消息处理器<br>
 * 
 * 
 */
final class MerchandiseHandler extends Handler {
	/** 页面对象 */
	private MerchandiseActivity activity;

	MerchandiseHandler(MerchandiseActivity activity) {
		this.activity = activity;
	}

	public final void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 304:
			// 失败
			ToastUtil.show(activity.getBaseContext(), "数据加载失败");
			// 结束列表刷新状态
			if (activity.merchandiseList.o()) {
				activity.merchandiseList.p();
			}
			break;

		case 306:
			// 设置商品列表适配器
			activity.adapter = new MerchandiseAdapter(activity);
			activity.merchandiseList.a(activity.adapter);
			// 设置购买按钮可以点击
			activity.buyButton.setClickable(true);
			// 结束列表刷新状态
			if (activity.merchandiseList.o()) {
				activity.merchandiseList.p();
			}
			break;

		case 305:
			// The callback fills obj from error.get("msg"), so this cast needs that value to be a
			// JSON string.
			String errorMsg = (String) msg.obj;
			// 错误
			ToastUtil.show(activity.getBaseContext(), errorMsg);

			// 结束列表刷新状态
			if (activity.merchandiseList.o()) {
				activity.merchandiseList.p();
			}
			break;

		default:
			break;
		}
	}
}
