package com.elvotor.fuaidai.ui.activity.mine;

import org.json.JSONObject;

class QqUiListener implements com.tencent.tauth.b_2 {
	private QqUiListener(PersonActivity activity) {
	}

	QqUiListener(PersonActivity activity, byte flag) {
		this(activity);
	}

	@Override
	public final void a(Object response) {
		if (response != null) {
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
	public final void a(com.tencent.tauth.d e) {
	}

	@Override
	public final void a() {
	}
}
