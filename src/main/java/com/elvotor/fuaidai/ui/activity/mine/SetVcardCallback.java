/*
 * Handles the reply to ModifyParamActivity's update request. Success posts 306 and returns the
 * entered text to the caller, a server error posts 305 with its msg, and a failed request or
 * unreadable JSON posts 304.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.content.Intent;
import android.os.Message;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class SetVcardCallback extends RequestCallBack {

	private ModifyParamActivity activity;

	SetVcardCallback(ModifyParamActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		Logger.log(ModifyParamActivity.class, ModifyParamActivity.TAG + error.getExceptionCode() + msg);

		activity.handler.sendEmptyMessage(304);
	}

	@Override
	public final void onSuccess(ResponseInfo response) {
		Logger.log(ModifyParamActivity.class, ModifyParamActivity.TAG + response.a);
		try {
			JSONObject jsonObject = new JSONObject((String) response.a);
			Object result = jsonObject.get("result");
			if ("1".equals(result)) {

				activity.handler.sendEmptyMessage(306);

				// 将修改后的值返回
				Intent intent = new Intent();

				// The caller receives activity.inputText under the "value" extra, with result code
				// 2313.
				intent.putExtra("value", activity.inputText);
				activity.setResult(2313, intent);

				// setResult comes before finish so the result reaches the calling activity.
				activity.finish();

			} else {
				// error
				JSONObject error = jsonObject.getJSONObject("error");
				
				Message msg = Message.obtain();
				msg.obj = error.get("msg");
				msg.what = 305;

				activity.handler.sendMessage(msg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// A missing result or error field also ends up here.
			activity.handler.sendEmptyMessage(304);
		}
	}
}
