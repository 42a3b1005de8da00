/*
 * Handles the JSON from a QQ login started in PersonActivity. It stores the token and openid, then
 * starts the bind request, or posts 409 to the activity's handler on failure.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.SystemClock;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;

final class QqLoginListener extends QqUiListener {

	private PersonActivity activity;

	QqLoginListener(PersonActivity activity) {
		super(activity, (byte) 0);
		this.activity = activity;
	}

	@Override
	protected final void handleJson(JSONObject values) {
		Logger.log(PersonActivity.class, "SDKQQAgentPref:AuthorSwitch_SDK:"
				+ SystemClock.elapsedRealtime());
		try {
			String token = values.getString("access_token");
			String expires = values.getString("expires_in");
			String openid = values.getString("openid");
			// All three fields must be non-empty. A missing key throws JSONException, which also
			// ends in 409.
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openid)) {
				activity.qqTencent.setAccessToken(token, expires);
				activity.qqTencent.setOpenId(openid);
				// The openid is saved before bindQq runs because bindQq reads it back from the
				// session prefs.
				Prefs.setQqOpenId(openid);
				PersonActivity.bindQq(activity);
			}
			else {
				activity.handler.sendEmptyMessage(409);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(409);
		}
	}
}
