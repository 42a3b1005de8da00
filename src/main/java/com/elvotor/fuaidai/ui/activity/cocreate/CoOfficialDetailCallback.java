/*
 * Reads the reply to a detail request and reduces it to one of three codes for the activity's
 * handler. It sends 290 after CoOfficialDetailActivity.parseDetail has read the reply, and 289
 * carrying the server's error msg. It sends 288 for a transport failure or for a reply that is not
 * the expected JSON.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class CoOfficialDetailCallback extends RequestCallBack {
	private CoOfficialDetailActivity activity;

	CoOfficialDetailCallback(CoOfficialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		Logger.log(this.activity, CoOfficialDetailActivity.TAG + error.getExceptionCode() + msg);
		activity.handler.sendEmptyMessage(288);
	}

	@Override
	public final void onSuccess(ResponseInfo hr) {
		Logger.log(this.activity, CoOfficialDetailActivity.TAG + (String) hr.a);
		try {
			JSONObject json;
			json = new JSONObject((String) hr.a);
			Object result = json.get("result");
			// Only a string "1" matches here; a numeric 1 or any other value takes the error
			// branch.
			if ("1".equals(result)) {
				CoOfficialDetailActivity.parseDetail(activity, json);
				activity.handler.sendEmptyMessage(290);
			} else {
				// A reply with no error object throws at this point and ends up as 288 through the
				// catch below.
				JSONObject error = json.getJSONObject("error");
				Message msg = Message.obtain();
				msg.obj = error.get("msg");
				msg.what = 289;
				activity.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(288);
		}
	}
}
