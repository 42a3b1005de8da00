/*
 * Callback for ResetPassActivity's verification-code request. A network failure or unparseable
 * JSON sends message 295, which makes ResetPassHandler cancel the countdown and re-enable the send
 * button. A result other than "1" forwards error.msg as message 343. A success response lacking
 * data or verifyCode throws JSONException and takes the same 295 path.
 */
package com.elvotor.fuaidai.ui.activity;

import android.os.Message;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class VerifyCodeCallback extends RequestCallBack {
	private ResetPassActivity activity;

	VerifyCodeCallback(ResetPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		Logger.log(ResetPassActivity.TAG, ResetPassActivity.TAG
				+ error.getExceptionCode() + msg);
		this.activity.resetHandler.sendEmptyMessage(295);
	}

	@Override
	public final void onSuccess(ResponseInfo response) {
		// 响应中包含验证码，不写入日志
		Logger.log(ResetPassActivity.TAG, ResetPassActivity.TAG
				+ "verify code response received");
		try {
			JSONObject responseJson = new JSONObject((String) response.a);
			// This is a string comparison, so a numeric result value is treated as an error
			// response.
			if ("1".equals(responseJson.get("result"))) {
				String codeStr = "验证码："
						+ responseJson.getJSONObject("data").getString(
								"verifyCode");
			} else {
				JSONObject error = responseJson.getJSONObject("error");
				Message msg = Message.obtain();
				msg.obj = error.get("msg");
				msg.what = 343;
				this.activity.resetHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.activity.resetHandler.sendEmptyMessage(295);
		}
	}
}
