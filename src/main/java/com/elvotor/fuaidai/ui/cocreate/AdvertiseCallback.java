/*
 * Parses the advertise list returned by the banner request, appends each entry to the fragment's
 * advertises list, then posts message 0x125 to the fragment's handler, which builds the banner
 * views from that list. Failures and replies with any other result are only logged or ignored, so
 * the banner keeps whatever it showed before.
 */
package com.elvotor.fuaidai.ui.cocreate;

import com.elvotor.fuaidai.bean.Advertise;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AdvertiseCallback extends RequestCallBack {
	private VoiceFragment fragment;

	AdvertiseCallback(VoiceFragment voiceFragment) {
		fragment = voiceFragment;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		Logger.log(VoiceFragment.logTag, VoiceFragment.logTag + error.getExceptionCode() + msg);
	}

	@Override
	public final void onSuccess(ResponseInfo response) {
		Logger.log(VoiceFragment.logTag, VoiceFragment.logTag + (String) response.a);
		try {
			JSONObject json = new JSONObject((String) response.a);
			// Only a result equal to the string "1" counts as success; a numeric 1 is an Integer,
			// so equals fails and the reply is ignored.
			if ("1".equals(json.get("result"))) {
				JSONObject data = json.getJSONObject("data");
				JSONArray array = data.getJSONArray("advertise");
				for (int i = 0; i < array.length(); i++) {
					Advertise ad = new Advertise();
					JSONObject obj = array.getJSONObject(i);
					ad.setId(obj.getString("id"));
					ad.setPicture(obj.getString("picture"));
					ad.setType(obj.getString("type"));
					ad.setFunctionId(obj.getString("functionid"));
					ad.setCollected(obj.getString("collected"));
					ad.setUrl(obj.getString("url"));
					// Entries are appended, never replaced, so the list must be emptied before a
					// repeat request, as onPullDownToRefresh does.
					fragment.advertises.add(ad);
				}
				fragment.handler.sendEmptyMessage(0x125);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
