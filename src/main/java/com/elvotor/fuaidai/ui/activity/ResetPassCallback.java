/*
 * Callback for ResetPassActivity's password-reset request. A result of "1" toasts that the
 * password was reset and finishes the activity. Any other result forwards error.msg as message
 * 343. A network failure or unparseable JSON sends message 327, which ResetPassHandler answers
 * with a server-error toast through the activity's resetHandler.
 */
package com.elvotor.fuaidai.ui.activity;

import android.os.Message;

import android.support.v4.app.ToastUtil;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class ResetPassCallback extends RequestCallBack {
	private ResetPassActivity activity;

	ResetPassCallback(ResetPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		Logger.log(ResetPassActivity.TAG, ResetPassActivity.TAG
				+ error.getExceptionCode() + msg);
		this.activity.resetHandler.sendEmptyMessage(327);
	}

	@Override
	public final void onSuccess(ResponseInfo responseInfo) {
		Logger.log(ResetPassActivity.TAG, ResetPassActivity.TAG
				+ (String) responseInfo.a);
		try {
			JSONObject responseJson = new JSONObject((String) responseInfo.a);
			// The result is compared as the string "1", so a numeric 1 in the JSON takes the error
			// branch.
			if ("1".equals(responseJson.get("result"))) {
				ToastUtil.show(this.activity.getBaseContext(),
						"密码已重置");
				this.activity.finish();
			} else {
				JSONObject error = responseJson.getJSONObject("error");
				Message msg = Message.obtain();
				msg.obj = error.get("msg");
				msg.what = 343;
				this.activity.resetHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.activity.resetHandler.sendEmptyMessage(327);
		}
	}
}
