/*
 * Handles the detail request's reply by logging the raw body after the activity's TAG and then
 * posting one code to activity.handler. A result of "1" fills the activity through parseDetail and
 * posts 290. Any other result posts the error object's msg as 289. A transport failure or a JSON
 * error posts 288, which dismisses the loading dialog and shows a fixed toast.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.os.Message;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class CocreateDetailLoadCallback extends RequestCallBack {
	private CocreateDetailActivity activity;

	CocreateDetailLoadCallback(CocreateDetailActivity paramCocreateDetailActivity) {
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
		// The response's a field is cast to String; a value of another type throws
		// ClassCastException, which the JSONException catch does not handle.
		String str1 = (String) paramHttpResponse.a;
		String str2 = localStringBuilder.append(str1).toString();
		Logger.log(activity, str2);
		try {
			JSONObject localJSONObject1 = new JSONObject(
					(String) paramHttpResponse.a);
			// The comparison is with the String "1", so a numeric 1 in the JSON does not count as
			// success.
			if ("1".equals(localJSONObject1.get("result"))) {
				// parseDetail runs before 290 is posted. If it throws JSONException, 288 is sent
				// and 290 never is.
				CocreateDetailActivity.parseDetail(activity, localJSONObject1);
				activity.handler.sendEmptyMessage(290);
				return;
			}
			// getJSONObject throws when the error object is missing, which lands in the catch and
			// posts 288.
			JSONObject localJSONObject2 = localJSONObject1
					.getJSONObject("error");
			// The message comes from Message.obtain's pool; msg goes in as an Object, and the 289
			// case casts it to String.
			Message localMessage = Message.obtain();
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
