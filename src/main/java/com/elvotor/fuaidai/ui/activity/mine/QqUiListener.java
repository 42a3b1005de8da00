/*
 * Receives QQ SDK UI callbacks and passes only a non-null, non-empty JSON response to handleJson,
 * which subclasses can override. Errors and cancels are ignored.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import org.json.JSONObject;

class QqUiListener implements IUiListener {
	private QqUiListener(PersonActivity activity) {
	}

	QqUiListener(PersonActivity activity, byte flag) {
		this(activity);
	}

	@Override
	public final void onComplete(Object response) {
		if (response != null) {
			// The response is cast without a check, so a non-JSONObject value throws
			// ClassCastException.
			JSONObject responseJSON = (JSONObject) response;
			if (responseJSON.length() == 0) {
				return;
			}
    		handleJson(responseJSON);
		}
	}
	
	protected void handleJson(JSONObject response) {
	}

	@Override
	public final void onError(UiError e) {
	}

	@Override
	public final void onCancel() {
	}
}
