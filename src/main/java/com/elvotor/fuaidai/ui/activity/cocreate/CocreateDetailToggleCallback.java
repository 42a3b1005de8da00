/*
 * Handles the reply to the collect toggle request. Success posts 306, which updates the icon and
 * flips activity.collectedFlag. A server error posts its msg as 289, and a network failure or JSON
 * error posts 288. The handler dismisses the loading dialog for each of these three codes, so
 * every path here ends with the dialog closed.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.os.Message;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class CocreateDetailToggleCallback extends RequestCallBack {
	private CocreateDetailActivity activity;

	CocreateDetailToggleCallback(CocreateDetailActivity paramCocreateDetailActivity) {
		this.activity = paramCocreateDetailActivity;
	}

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
			// The callback changes no activity state itself; the flag flip waits for the handler's
			// 306 case.
			if ("1".equals(localJSONObject1.get("result"))) {
				activity.handler.sendEmptyMessage(306);
				return;
			}
			JSONObject localJSONObject2 = localJSONObject1
					.getJSONObject("error");
			Message localMessage = Message.obtain();
			// msg may hold any JSON type, and the 289 case casts it to String.
			localMessage.obj = localJSONObject2.get("msg");
			localMessage.what = 289;
			activity.handler.sendMessage(localMessage);
			return;
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(288);
		}
	}
}
