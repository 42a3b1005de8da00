/*
 * Handles the server's reply to a sign-record submission from SignRecordActivity. An HTTP failure,
 * or any exception while reading the reply, sends code 81 to the activity's handler. A JSON reply
 * whose result equals the string "1" shows a success toast and finishes the activity. Any other
 * result forwards error.msg to the handler as code 89.
 */
package com.elvotor.fuaidai.ui.activity.voice;

import android.os.Message;
import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

final class SignRecordCallback extends RequestCallBack {

	private SignRecordActivity activity;

	SignRecordCallback(SignRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		Logger.log(SignRecordActivity.TAG, SignRecordActivity.TAG + error.getExceptionCode() + msg);
		activity.handler.sendEmptyMessage(81);
	}

	@Override
	public final void onSuccess(ResponseInfo response) {
		Logger.log(SignRecordActivity.TAG, SignRecordActivity.TAG + (String) response.a);
		try {
			JSONObject jsonObject = new JSONObject((String) response.a);
			// The string comparison means a numeric 1 in the JSON does not count as success, since
			// get returns an Integer for it.
			if ("1".equals(jsonObject.get("result"))) {
				ToastUtil.show(activity, "提交成功");
				activity.finish();
			} else {
				// If such a reply has no error object, getJSONObject throws and the catch below
				// sends 81 instead of 89.
				JSONObject error = jsonObject.getJSONObject("error");
				Message msg = Message.obtain();
				msg.obj = error.get("msg");
				msg.what = 89;
				activity.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(81);
		}
	}

}
