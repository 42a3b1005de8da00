/*
 * Parses the server reply for one person's profile and reports the outcome to
 * PersonInfoActivity.handler by message code. A network failure or unparsable JSON sends 304. A
 * reply whose "result" is not "1" sends 305 with the server's error message. A successful reply
 * copies eight fields from "data" into activity.person and then sends 306.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.os.Message;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

// 个人信息请求回调
final class PersonInfoRequestCallback extends RequestCallBack {
	private PersonInfoActivity activity;

	PersonInfoRequestCallback(PersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Logger.log(PersonInfoActivity.class, PersonInfoActivity.TAG
				+ error.getExceptionCode() + msg);

		activity.handler.sendEmptyMessage(304);
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		Logger.log(PersonInfoActivity.class, PersonInfoActivity.TAG
				+ (String) response.a);
		try {
			JSONObject jobj = new JSONObject((String) response.a);
			// "result" must be the string "1". equals compares against a String, so a numeric 1 in
			// the JSON takes the error branch.
			if ("1".equals(jobj.get("result"))) {
				JSONObject jsonOfData = jobj.getJSONObject("data");

				// Each field is read with getString, which throws JSONException when its key is
				// missing. One absent key therefore skips 306 and sends 304, leaving person partly
				// filled.
				activity.person.setUid(jsonOfData.getString("uid"));
				activity.person.setIsFollowed(jsonOfData.getString("isfollowed"));
				activity.person.setConstellation(jsonOfData
						.getString("constellation"));
				activity.person.setPhone(jsonOfData.getString("phone"));
				activity.person.setSmallAvatar(jsonOfData
						.getString("smallavatar"));
				activity.person.setName(jsonOfData.getString("name"));
				activity.person.setSignature(jsonOfData
						.getString("signature"));
				activity.person
						.setLargeAvatar(jsonOfData.getString("largeavatar"));

				// 306 is sent only after all fields are set, so showInfo never sees a half-filled
				// person from a successful reply.
				activity.handler.sendEmptyMessage(306);
			} else {
				JSONObject err = jobj.getJSONObject("error");
				Message msg = Message.obtain();
				// The handler's 305 case casts this value to String.
				msg.obj = err.get("msg");
				msg.what = 305;
				activity.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(304);
		}
	}
}
