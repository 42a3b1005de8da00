package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;

import com.net.http.exception.HttpError;
import com.net.http.request.HttpResponse;
import com.net.http.request.callback.HttpCallback;
import com.elvotor.fuaidai.bean.WeixinPayId;
import com.elvotor.fuaidai.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class ChongzhiOrderCallback extends HttpCallback{
	//获取微信订单成功，调用微信支付
	private ChongzhiActivity activity;
	ChongzhiOrderCallback(ChongzhiActivity activity){
		this.activity=activity;
	}
	@Override
	public void onFailure(HttpError error, String msg) {
		Logger.log(ChongzhiActivity.class, ChongzhiActivity.TAG+error.getMessage()+msg);
		activity.handler.sendEmptyMessage(309);
	}
	
	@Override
	public void onResponse(HttpResponse response) {
		Logger.log(ChongzhiActivity.class, ChongzhiActivity.TAG + (String) response.body);
		try {
			JSONObject responseJson = new JSONObject((String) response.body);
			Object isOk = responseJson.get( "result");
			if("1".equals(isOk)){
				activity.weixinPayId = new WeixinPayId();
				JSONObject jsonData = responseJson.getJSONObject("data");
				activity.weixinPayId.setAppId(jsonData.getString("appid"));
				activity.weixinPayId.setNonceStr(jsonData.getString("noncestr"));
				activity.weixinPayId.setPackageWeixin(jsonData.getString("package"));
				activity.weixinPayId.setPartnerId(jsonData.getString("partnerid"));
				activity.weixinPayId.setPrepayId(jsonData.getString("prepayid"));
				activity.weixinPayId.setSign(jsonData.getString("sign"));
				activity.weixinPayId.setTimestamp(jsonData.getString("timestamp"));
				activity.handler.sendEmptyMessage(310);
			}else{
				JSONObject errorJson = responseJson.getJSONObject("error");
				Message message = Message.obtain();
				message.obj=errorJson.get("msg");
				message.what = 305;
				activity.handler.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(309);
		}
	};
	
}
