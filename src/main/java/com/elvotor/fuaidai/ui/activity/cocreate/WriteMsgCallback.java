package com.elvotor.fuaidai.ui.activity.cocreate;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.util.Logger;

final class WriteMsgCallback extends com.b.a.d.a.c {
	private WriteMsgCocreateActivity activity;

	WriteMsgCallback(WriteMsgCocreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(com.b.a.c.b_2 error, String msg) {
		Logger.log(WriteMsgCocreateActivity.class,
				WriteMsgCocreateActivity.TAG + error.a() + msg);
		activity.handler.sendEmptyMessage(304);
	}

	@Override
	public final void a(com.b.a.d.g hr) {
		Logger.log(WriteMsgCocreateActivity.class,
				WriteMsgCocreateActivity.TAG + (String) hr.a);
		try {
			JSONObject json;
			json = new JSONObject((String) hr.a);
			Object result = json.get("result");
			if ("1".equals(result)) {
				activity.handler.sendEmptyMessage(306);
				ToastUtil.show(activity, "提交成功");
				activity.finish();
			} else {
				JSONObject error = json.getJSONObject("error");
				Message msg = Message.obtain();
				msg.obj = error.get("msg");
				msg.what = 305;
				activity.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(304);
		}
	}
}
