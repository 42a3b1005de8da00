/*
 * Maps the sign-up request's reply onto the detail handler's codes. Success posts 295, which flips
 * the sign-up state and the button label. A server error posts its msg as 307 or 289. A transport
 * failure or unparsable JSON posts 288. The raw body is logged first, after the activity's TAG.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.os.Message;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class CocreateDetailSignUpCallback extends RequestCallBack {
	private CocreateDetailActivity activity;

	CocreateDetailSignUpCallback(CocreateDetailActivity paramCocreateDetailActivity) {
		this.activity = paramCocreateDetailActivity;
	}

	/**
	 * The exception code and message go only to the log; the handler gets a bare 288, so the user
	 * sees the fixed failure toast.
	 */
	public final void onFailure(HttpException paramHttpError, String paramString) {
		StringBuilder localObject = new StringBuilder(String.valueOf(
						CocreateDetailActivity.TAG));
		String str = localObject.append(paramHttpError.getExceptionCode()).append(paramString).toString();
		Logger.log(activity, str);
		activity.handler.sendEmptyMessage(288);
	}

	public final void onSuccess(ResponseInfo paramHttpResponse) {
		StringBuilder localStringBuilder = new StringBuilder(String.valueOf(
				CocreateDetailActivity.TAG));
		String str1 = (String) paramHttpResponse.a;
		String str2 = localStringBuilder.append(str1).toString();
		Logger.log(activity, str2);
		try {
			JSONObject localJSONObject1 = new JSONObject(
					(String) paramHttpResponse.a);
			if ("1".equals(localJSONObject1.get("result"))) {
				activity.handler.sendEmptyMessage(295);
				return;
			}
			JSONObject localJSONObject2 = localJSONObject1
					.getJSONObject("error");
			// getString throws when the error has no code, so such a reply ends as 288 instead of
			// showing its msg.
			String code = localJSONObject2.getString("code");
			Message localMessage = Message.obtain();
			localMessage.obj = localJSONObject2.get("msg");
			// Code 1011 goes to showConfirmDialog as 307; every other error is shown as 289.
			if ("1011".equals(code)) {
				localMessage.what = 307;
				activity.handler.sendMessage(localMessage);
				return;
			}
			localMessage.what = 289;
			activity.handler.sendMessage(localMessage);
			return;
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(288);
		}
	}
}
