/*
 * Reads the yinlian order reply and reports the outcome to ChongzhiActivity's handler. It posts
 * 311 after storing data.tn in payToken, 305 with the server's error msg, or 309 when the request
 * fails or the JSON cannot be read.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class PaymentOrderCallback extends RequestCallBack {
	
	private ChongzhiActivity activity;

	PaymentOrderCallback(ChongzhiActivity activity) {
		this.activity = activity;
	
	}
	@Override
	public final void onFailure(HttpException error, String msg) {
		Logger.log(ChongzhiActivity.class, ChongzhiActivity.TAG + error.getExceptionCode() + msg);
		// 309: order request failed
		activity.handler.sendEmptyMessage(309);
	}

	@Override
	public final void onSuccess(ResponseInfo response) {
		Logger.log(ChongzhiActivity.class, ChongzhiActivity.TAG + response.a);
		try {
			JSONObject jsonObject = new JSONObject((String) response.a);
			Object result = jsonObject.get("result");
			JSONObject payjson;
			// Only the string "1" counts as success.
			if ("1".equals(result)) {
				payjson = jsonObject.getJSONObject("data");
				// payToken is set before 311 is posted, so it is already filled when the handler
				// processes that message.
				activity.payToken = payjson.getString("tn");
				// 311: order created
				activity.handler.sendEmptyMessage(311);

			} else {
				// error
				JSONObject error = jsonObject.getJSONObject("error");

				// Message.obtain reuses a pooled message; obj carries the error text for code 305.
				Message msg = Message.obtain();
				msg.obj = error.get("msg");
				msg.what = 305;

				activity.handler.sendMessage(msg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(309);
		}
	}

}
