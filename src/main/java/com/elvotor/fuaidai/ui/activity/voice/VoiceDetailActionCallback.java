/*
 * Handles the reply to an action request from the voice detail screen and reports to the
 * activity's handler with codes that match cases in VoiceDetailHandler. A result equal to the
 * string "1" sends 278, on which that handler flips the collect state and icon. Other results pass
 * error.msg as 280, and an HTTP failure or a JSONException sends 281.
 */
package com.elvotor.fuaidai.ui.activity.voice;

import android.os.Message;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class VoiceDetailActionCallback extends RequestCallBack {

	private VoiceDetailActivity activity;

	VoiceDetailActionCallback(VoiceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException httpError, String info) {
		Logger.log(VoiceDetailActivity.TAG, VoiceDetailActivity.TAG + httpError.getExceptionCode() + info);
		activity.handler.sendEmptyMessage(281);
	}

	@Override
	public final void onSuccess(ResponseInfo httpResponse) {
		Logger.log(VoiceDetailActivity.TAG, VoiceDetailActivity.TAG + (String) httpResponse.a);
		try {
			JSONObject jsonObject = new JSONObject((String) httpResponse.a);
			if ("1".equals(jsonObject.get("result"))) {
				// The reply body carries no new state to read here; the new collect value is
				// derived by negating the activity's current isCollected.
				activity.handler.sendEmptyMessage(278);
			} else {
				JSONObject error = jsonObject.getJSONObject("error");
				Message msg = Message.obtain();
				msg.obj = error.get("msg");
				msg.what = 280;
				activity.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(281);
		}
	}

}
