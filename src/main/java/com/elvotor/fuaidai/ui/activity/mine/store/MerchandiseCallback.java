/*
 * Turns the goods reply into CardProduct entries appended to merchandiseItems, then signals
 * MerchandiseHandler: 306 after a non-empty list, 305 with the server's error msg, 304 on network
 * failure or unparsable JSON. An empty data array is handled here instead, calling p() when o()
 * holds and showing a toast, with no message sent.
 */
package com.elvotor.fuaidai.ui.activity.mine.store;

import android.os.Message;
import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.bean.CardProduct;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器请求回调，获取套餐中的商品列表<br>
 * 
 * 
 */
final class MerchandiseCallback extends RequestCallBack {
	/** 页面对象 */
	private MerchandiseActivity activity;

	MerchandiseCallback(MerchandiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		Logger.log(MerchandiseActivity.class,
				MerchandiseActivity.logTag + error.getExceptionCode() + msg);
		// 发送消息失败
		activity.handler.sendEmptyMessage(304);
	}

	@Override
	public final void onSuccess(ResponseInfo response) {
		Logger.log(MerchandiseActivity.class,
				MerchandiseActivity.logTag + (String) response.a);
		try {
			JSONObject object = new JSONObject((String) response.a);

			// result must be the JSON string "1"; a numeric 1 does not equal the String and takes
			// the error branch.
			if ("1".equals(object.get("result"))) {
				JSONArray array = object.getJSONArray(("data"));
				// 获取商品列表，封装到bean中
				if (array.length() > 0) {
					// An entry missing any of the five keys throws out of the loop, leaving
					// earlier entries already added and sending 304.
					for (int index = 0; index < array.length(); index++) {
						JSONObject jsonObject = array.getJSONObject(index);

						CardProduct cardProduct = new CardProduct();
						cardProduct.setId(jsonObject.getString("id"));
						cardProduct.setPrice(jsonObject.getString("price"));
						cardProduct.setCount(jsonObject.getString("count"));
						cardProduct.setTitle(jsonObject.getString("title"));
						cardProduct.setActivityId(jsonObject.getString("activityid"));

						activity.merchandiseItems.add(cardProduct);
					}
					// 发送消息成功
					activity.handler.sendEmptyMessage(306);
					return;
				}

				// 结束列表刷新状态
				if (activity.merchandiseList.o()) {
					activity.merchandiseList.p();
				}
				ToastUtil.show(activity, "没有更多数据了");
			} else {
				// 错误
				JSONObject error = object.getJSONObject("error");
				// 处理错误
				Message handlerMsg = Message.obtain();
				// msg travels as an Object and is cast to String in the handler.
				handlerMsg.obj = error.get("msg");
				handlerMsg.what = 305;
				// 发送消息
				activity.handler.sendMessage(handlerMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// 失败
			activity.handler.sendEmptyMessage(304);
		}
	}
}
