package com.elvotor.fuaidai.ui.activity;

import org.json.JSONObject;

class TencentListenerBase implements com.tencent.tauth.b_2 {
	TencentListenerBase(LoginActivity activity) {
	}

	/**
	 * Null results and empty JSON objects are dropped, so subclasses only see non-empty JSON. A
	 * non-JSONObject result throws ClassCastException.
	 */
	public final void a(Object result) {
		if (result != null) {
			JSONObject json = (JSONObject) result;
			if ((json != null) && (json.length() == 0))
				return;

			onJsonResult((JSONObject) result);
		}
	}

	public final void a() {
	}

	public final void a(com.tencent.tauth.d error) {
	}

	protected void onJsonResult(JSONObject json) {
	}
}
