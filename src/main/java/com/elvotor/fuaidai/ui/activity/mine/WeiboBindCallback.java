/*
 * Handles PersonActivity's reply to binding a Weibo account, the same way as the QQ binding.
 * Result "1" closes the loading dialog, shows 绑定完成 and reloads the profile with fetchVcard().
 * Otherwise 291 carries error.msg, and request or parse failures post 290.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;

import android.support.v4.app.ToastUtil;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class WeiboBindCallback extends RequestCallBack {
	private PersonActivity activity;
	WeiboBindCallback(PersonActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onFailure(HttpException error, String msg) {
		Logger.log(PersonActivity.class, PersonActivity.TAG + error.getExceptionCode() + msg);
		activity.handler.sendEmptyMessage(290);
	}

	@Override
	public final void onSuccess(ResponseInfo response) {
		Logger.log(PersonActivity.class, PersonActivity.TAG + response.a);
		try {
			JSONObject result = new JSONObject((String) response.a);
			if ("1".equals(result.get("result"))) {
				// The dialog is closed here because success posts no handler message.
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
