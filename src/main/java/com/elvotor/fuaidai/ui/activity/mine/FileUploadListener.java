/*
 * Handles the result of an avatar upload for PersonActivity. On code 1 it reads the small and
 * large image URLs from the JSON "data" object into the activity and calls updateAvatar. A JSON
 * parse failure, or any other code, is instead reported to the activity's handler as a message.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;

import com.bcjm.fundation.upload.UploadListener;
import com.elvotor.fuaidai.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class FileUploadListener implements UploadListener{
	private PersonActivity activity;
	FileUploadListener(PersonActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onUploadStart() {
	}
	@Override
	public final void onUploadCancel() {
	}

	@Override
	public final void onUploadResult(int code, String message, String fileType) {
		Logger.log(PersonActivity.class, "message:" + message);
		Logger.log(PersonActivity.class, "code:" + code);
		Logger.log(PersonActivity.class, "fileType:" + fileType);
		// Only code 1 counts as success, and the response text must then be JSON holding a "data"
		// object with "small" and "large" strings.
		if (code == 1) {
			try {
				// If "data", "small" or "large" is missing, this throws before updateAvatar runs,
				// so a half-filled result never triggers an avatar update.
				JSONObject data=new JSONObject(message).getJSONObject("data");
				activity.smallAvatarUrl = data.getString("small");
				activity.largeAvatarUrl = data.getString("large");
				PersonActivity.updateAvatar(activity);
			} catch (JSONException e) {
				e.printStackTrace();
				activity.handler.sendEmptyMessage(290);
			}
		}else {
			// The raw server message travels as the message object, so the handler receives the
			// failure text.
			Message m = Message.obtain();
			m.what = 369;
			m.obj = message;
			activity.handler.sendMessage(m);
		}
	}
}
