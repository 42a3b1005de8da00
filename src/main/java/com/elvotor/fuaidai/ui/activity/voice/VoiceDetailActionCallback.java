package com.elvotor.fuaidai.ui.activity.voice;

import android.os.Message;

import com.elvotor.fuaidai.util.Logger;
import com.lib.net.exception.HttpError;
import com.lib.net.http.HttpResponse;
import com.lib.net.http.callback.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the collect toggle request. It shares 280 and 281 with the load callback, so errors show
 * the same way.
 */
final class VoiceDetailActionCallback extends HttpCallback {

	private VoiceDetailActivity activity;

	VoiceDetailActionCallback(VoiceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpError httpError, String info) {
		Logger.log(VoiceDetailActivity.TAG, VoiceDetailActivity.TAG + httpError.getCode() + info);
		activity.handler.sendEmptyMessage(281);
	}

	@Override
	public final void onSuccess(HttpResponse httpResponse) {
		Logger.log(VoiceDetailActivity.TAG, VoiceDetailActivity.TAG + (String) httpResponse.result);
		try {
			JSONObject jsonObject = new JSONObject((String) httpResponse.result);
			// Only the string "1" counts as success. The handler then flips the collected state
			// locally, not from the response.
			if ("1".equals(jsonObject.get("result"))) {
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
