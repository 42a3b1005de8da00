/*
 * Handles PersonActivity's reply to saving new avatar URLs. On result "1" it copies
 * activity.smallAvatarUrl and largeAvatarUrl into the loaded vcard and posts 393. A refusal posts
 * 291 with error.msg as obj, and request or parse failures post 290.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class AvatarSaveCallback extends RequestCallBack {
	private PersonActivity activity;
	AvatarSaveCallback(PersonActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onFailure(HttpException error, String msg) {
		Logger.log(PersonActivity.class, PersonActivity.TAG + error.getExceptionCode() + msg);
		activity.handler.sendEmptyMessage(290);
	}

	@Override
	public final void onSuccess(ResponseInfo response) {
		Logger.log(PersonActivity.class, PersonActivity.TAG + response.a);
		try {
			JSONObject result = new JSONObject((String) response.a);
			if ("1".equals(result.get("result"))) {
				// The vcard changes only after the server accepts the save, so a failed save
				// leaves the stored avatar URLs as they were.
				activity.vcard.setSmallAvatar(activity.smallAvatarUrl);
				activity.vcard.setLargeAvatar(activity.largeAvatarUrl);
				activity.handler.sendEmptyMessage(393);
			} else {
				JSONObject error = result.getJSONObject("error");
				Message m = Message.obtain();
				m.obj = error.get("msg");
				m.what = 291;
				activity.handler.sendMessage(m);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(290);
		}
	}
}
