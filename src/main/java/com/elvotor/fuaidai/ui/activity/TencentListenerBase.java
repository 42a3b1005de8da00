/*
 * Passes a non-null listener result on to onJsonResult as a JSONObject and drops an empty object.
 * Subclasses override onJsonResult, while cancel and error do nothing.
 */
package com.elvotor.fuaidai.ui.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import org.json.JSONObject;

class TencentListenerBase implements IUiListener {
	TencentListenerBase(LoginActivity activity) {
	}

	public final void onComplete(Object result) {
		if (result != null) {
			JSONObject json = (JSONObject) result;
			if ((json != null) && (json.length() == 0))
				return;

			onJsonResult((JSONObject) result);
		}
	}

	public final void onCancel() {
	}

	public final void onError(UiError error) {
	}

	protected void onJsonResult(JSONObject json) {
	}
}
