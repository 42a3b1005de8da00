package com.elvotor.fuaidai.ui.activity.voice;

import android.os.Message;

import com.elvotor.fuaidai.util.Logger;
import com.b.a.c.b_2;
import com.b.a.d.g;
import com.b.a.d.a.c;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the collect toggle request. It shares 280 and 281 with the load callback, so errors show
 * the same way.
 */
final class VoiceDetailActionCallback extends c {

	private VoiceDetailActivity activity;

	VoiceDetailActionCallback(VoiceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(b_2 httpError, String info) {
		Logger.log(VoiceDetailActivity.TAG, VoiceDetailActivity.TAG + httpError.a() + info);
		activity.handler.sendEmptyMessage(281);
	}

	@Override
	public final void a(g httpResponse) {
		Logger.log(VoiceDetailActivity.TAG, VoiceDetailActivity.TAG + (String) httpResponse.a);
		try {
			JSONObject jsonObject = new JSONObject((String) httpResponse.a);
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
