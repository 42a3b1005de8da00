/*
 * Handles the reply to submitting a message from WriteMsgVoiceActivity. A result equal to the
 * string "1" sends 306 to the activity's handler, shows a success toast and finishes the activity.
 * Other results forward error.msg as 305, and an HTTP failure or a JSONException sends 304.
 */
package com.elvotor.fuaidai.ui.activity.voice;

import android.os.Message;
import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class WriteMsgVoiceCallback extends RequestCallBack {

	private WriteMsgVoiceActivity activity;

	WriteMsgVoiceCallback(WriteMsgVoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		Logger.log(WriteMsgVoiceActivity.TAG, WriteMsgVoiceActivity.TAG + error.getExceptionCode() + msg);
		activity.handler.sendEmptyMessage(304);
	}

	@Override
	public final void onSuccess(ResponseInfo response) {
		Logger.log(WriteMsgVoiceActivity.TAG, WriteMsgVoiceActivity.TAG + (String) response.a);
		try {
			JSONObject jsonObject = new JSONObject((String) response.a);
			if ("1".equals(jsonObject.get("result"))) {
				activity.handler.sendEmptyMessage(306);
				ToastUtil.show(activity, "提交成功");
				activity.finish();
			} else {
				// A reply without result "1" must carry an error object; if it is absent,
				// getJSONObject throws a JSONException and the catch sends 304 instead of 305.
				JSONObject error = jsonObject.getJSONObject("error");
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
