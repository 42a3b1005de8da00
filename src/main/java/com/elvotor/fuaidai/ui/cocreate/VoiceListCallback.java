/*
 * Parses one page of the voice list, appends each item to fragment.voices and posts 0x124 so the
 * handler redraws the grid. A network failure or unparseable reply posts 0x122, and a reply whose
 * result is not "1" posts 0x123 carrying the server's error.msg. An empty page posts nothing: it
 * calls the refresh view's o()/p() step directly and, past page 1, shows a no-more-data toast.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.os.Message;
import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.bean.VoiceContent;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VoiceListCallback extends RequestCallBack {
	private VoiceFragment fragment;

	VoiceListCallback(VoiceFragment voiceFragment) {
		fragment = voiceFragment;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		Logger.log(VoiceFragment.logTag, VoiceFragment.logTag + error.getExceptionCode() + msg);
		fragment.handler.sendEmptyMessage(0x122);
	}

	@Override
	public final void onSuccess(ResponseInfo response) {
		Logger.log(VoiceFragment.logTag, VoiceFragment.logTag + (String) response.a);
		try {
			JSONObject json = new JSONObject((String) response.a);
			if ("1".equals(json.get("result"))) {
				JSONObject data = json.getJSONObject("data");
				JSONArray array = data.getJSONArray("list");
				// An empty list on page 1 shows no notice; only later pages announce the end.
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						VoiceContent bean = new VoiceContent();
						JSONObject obj = array.getJSONObject(i);
						bean.setId(obj.getString("id"));
						bean.setPicture(obj.getString("picture"));
						bean.setTitle(obj.getString("title"));
						bean.setCommentCount(obj.getString("commentcount"));
						bean.setCollected(obj.getString("collected"));
						bean.setType(obj.getString("type"));
						fragment.voices.add(bean);

					}
					fragment.handler.sendEmptyMessage(0x124);
				}else{
					if (fragment.refreshView.o()) {
						fragment.refreshView.p();
					}
					if(fragment.page > 1){
						ToastUtil.show(fragment.context, "没有更多数据了");
					}
				}
			} else {
				// If the failure reply has no error object, getJSONObject throws and the catch
				// below posts 0x122 instead.
				JSONObject error = json.getJSONObject("error");
				Message msg = Message.obtain();
				msg.obj = error.get("msg");
				msg.what = 0x123;
				fragment.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.handler.sendEmptyMessage(0x122);
		}
	}
}
