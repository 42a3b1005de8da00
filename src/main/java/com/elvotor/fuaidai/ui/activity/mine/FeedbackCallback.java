/*
 * Handles the reply to the feedback request. Both outcomes first dismiss and clear the activity's
 * loading dialog. After that, a "1" result closes the feedback screen, a server error shows its
 * msg text, and a network or parse failure posts 294 to the activity's handler.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackCallback extends RequestCallBack {

	private FeedbackActivity activity;

	FeedbackCallback(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		Logger.log(FeedbackActivity.class, FeedbackActivity.TAG + error.getExceptionCode() + msg);

		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog.cancel();

			// Nulling the field makes the null check skip a second dismissal.
			activity.loadingDialog = null;
		}
		activity.handler.sendEmptyMessage(294);
	}

	@Override
	public final void onSuccess(ResponseInfo response) {

		Logger.log(FeedbackActivity.class, FeedbackActivity.TAG + response.a);

		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog.cancel();

			activity.loadingDialog = null;
		}
		try {
			JSONObject jsonObject = new JSONObject((String) response.a);
			Object result = jsonObject.get("result");
			// The comparison is against the string "1", so a JSON number 1 in result counts as an
			// error.
			if ("1".equals(result)) {
				// result is 1, good

				activity.finish();

			} else {
				// error
				JSONObject error = jsonObject.getJSONObject("error");
				ToastUtil.show(activity.getBaseContext(), error.getString("msg"));

			}

		} catch (JSONException e) {
			e.printStackTrace();
			// A missing result or error field also throws JSONException and ends up here.
			activity.handler.sendEmptyMessage(294);
		}
	}
}
