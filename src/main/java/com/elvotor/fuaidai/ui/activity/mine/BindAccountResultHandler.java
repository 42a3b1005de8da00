package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;

import android.support.v4.app.ToastUtil;
import com.elvotor.fuaidai.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class BindAccountResultHandler extends com.b.a.d.a.c {
	private PersonActivity activity;
	BindAccountResultHandler(PersonActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void a(com.b.a.c.b_2 error, String msg) {
		Logger.log(PersonActivity.class, PersonActivity.TAG + error.a() + msg);
		activity.handler.sendEmptyMessage(290);
	}

	@Override
	public final void a(com.b.a.d.g t) {
		Logger.log(PersonActivity.class, PersonActivity.TAG + (String) t.a);
		try {
			JSONObject result = new JSONObject((String) t.a);
			if ("1".equals(result.get("result"))) {
				activity.loadingHelper.dismissDialog(activity.loadingDialog);
				ToastUtil.show(activity, "绑定完成");
				activity.fetchVcard();
			} else {
				JSONObject error = result.getJSONObject("error");
				Message m = Message.obtain();
				m.obj = error.get("msg");
				m.what = 291;
				activity.handler.sendMessage(m);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(290);
		}
	}
}
