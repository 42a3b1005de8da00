/*
 * Parses the voice detail reply into a new VoiceDetail on the activity, then signals the
 * activity's handler. On a result of the string "1" it copies eight string fields from data and
 * builds the list entries. It then sends 279, the code on which VoiceDetailHandler runs
 * initContent and dismisses the loading dialog. Other results send error.msg as 280, and an HTTP
 * failure or any JSONException sends 281.
 */
package com.elvotor.fuaidai.ui.activity.voice;

import android.os.Message;

import com.elvotor.fuaidai.bean.VoiceDetail;
import com.elvotor.fuaidai.bean.VoiceDetailList;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VoiceDetailLoadCallback extends RequestCallBack {

	private VoiceDetailActivity activity;

	VoiceDetailLoadCallback(VoiceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException httpError, String info) {
		Logger.log(VoiceDetailActivity.TAG, VoiceDetailActivity.TAG + httpError.getExceptionCode() + info);
		activity.handler.sendEmptyMessage(281);
	}

	@Override
	public void onSuccess(ResponseInfo httpResponse) {
		Logger.log(VoiceDetailActivity.TAG, VoiceDetailActivity.TAG + (String) httpResponse.a);
		try {
			JSONObject jsonObject = new JSONObject((String) httpResponse.a);
			if ("1".equals(jsonObject.get("result"))) {
				// voiceInfo is replaced before parsing finishes, so a JSONException partway
				// through leaves the activity holding a partly filled object while 281 is sent.
				activity.voiceInfo = new VoiceDetail();
				JSONObject data = jsonObject.getJSONObject("data");
				activity.voiceInfo.setId(data.getString("id"));
				activity.voiceInfo.setTitle(data.getString("title"));
				activity.voiceInfo.setCount(data.getString("count"));
				activity.voiceInfo.setVoice(data.getString("voice"));
				activity.voiceInfo.setPicture(data.getString("picture"));
				activity.voiceInfo.setCollected(data.getString("collected"));
				activity.voiceInfo.setCommentCount(data.getString("commentcount"));
				activity.voiceInfo.setUrl(data.getString("url"));
				JSONArray array = data.getJSONArray("list");
				// For "list": [] setList is never called, so the list keeps whatever value a fresh
				// VoiceDetail starts with rather than getting an empty ArrayList.
				if (array.length() > 0) {
					List<VoiceDetailList> voiceLists = new ArrayList<VoiceDetailList>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject itemObject = array.getJSONObject(i);
						VoiceDetailList item = new VoiceDetailList();
						item.setIndex(itemObject.getString("index"));
						item.setDesc(itemObject.getString("desc"));
						item.setPicture(itemObject.getString("picture"));
						voiceLists.add(item);
					}
					activity.voiceInfo.setList(voiceLists);
				}
				// 279 goes out only after every field and list item has parsed, so initContent is
				// not triggered by this path for a half-built detail.
				activity.handler.sendEmptyMessage(279);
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
