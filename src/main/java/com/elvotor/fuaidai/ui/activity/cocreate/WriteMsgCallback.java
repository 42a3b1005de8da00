/*
 * Handles the reply to a comment submission for WriteMsgCocreateActivity. A string "1" result
 * sends 306, shows a success toast and closes the screen. Any other result sends 305 carrying the
 * server's error msg, and a transport failure or a reply that is not the expected JSON sends 304.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class WriteMsgCallback extends RequestCallBack {
	private WriteMsgCocreateActivity activity;

	WriteMsgCallback(WriteMsgCocreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		Logger.log(WriteMsgCocreateActivity.class,
				WriteMsgCocreateActivity.TAG + error.getExceptionCode() + msg);
		activity.handler.sendEmptyMessage(304);
	}

	@Override
	public final void onSuccess(ResponseInfo hr) {
		Logger.log(WriteMsgCocreateActivity.class,
				WriteMsgCocreateActivity.TAG + (String) hr.a);
		try {
			JSONObject json;
			json = new JSONObject((String) hr.a);
			Object result = json.get("result");
			if ("1".equals(result)) {
				activity.handler.sendEmptyMessage(306);
				ToastUtil.show(activity, "提交成功");
				// Finishing from here means a successful submit returns to the previous screen
				// with no further action from the user.
				activity.finish();
			} else {
				JSONObject error = json.getJSONObject("error");
				Message msg = Message.obtain();
				msg.obj = error.get("msg");
				msg.what = 305;
				activity.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(304);
		}
	}
}
