/*
 * Handles the reply to a payment order request made by ChongzhiActivity. A successful reply fills
 * the activity's pendingCharge with seven payment fields and posts 310 to its handler. A
 * server-reported error posts 305 carrying the error msg, and network or parsing failures post
 * 309.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;

import com.elvotor.fuaidai.bean.WeixinPayId;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class ChongzhiOrderCallback extends RequestCallBack{
	//获取微信订单成功，调用微信支付
	private ChongzhiActivity activity;
	ChongzhiOrderCallback(ChongzhiActivity activity){
		this.activity=activity;
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		Logger.log(ChongzhiActivity.class, ChongzhiActivity.TAG+error.getMessage()+msg);
		activity.handler.sendEmptyMessage(309);
	}
	
	@Override
	public void onSuccess(ResponseInfo response) {
		Logger.log(ChongzhiActivity.class, ChongzhiActivity.TAG + (String) response.a);
		try {
			JSONObject responseJson = new JSONObject((String) response.a);
			Object isOk = responseJson.get( "result");
			// Only a JSON string "1" passes; a numeric 1 is read as an Integer and goes to the
			// error branch.
			if("1".equals(isOk)){
				// pendingCharge is replaced before the fields are read, so a missing field throws
				// partway through and leaves a partly filled object in place; the result is then
				// 309 instead of 310.
				activity.pendingCharge = new WeixinPayId();
				JSONObject jsonData = responseJson.getJSONObject("data");
				activity.pendingCharge.setAppId(jsonData.getString("appid"));
				activity.pendingCharge.setNonceStr(jsonData.getString("noncestr"));
				activity.pendingCharge.setPackageWeixin(jsonData.getString("package"));
				activity.pendingCharge.setPartnerId(jsonData.getString("partnerid"));
				activity.pendingCharge.setPrepayId(jsonData.getString("prepayid"));
				activity.pendingCharge.setSign(jsonData.getString("sign"));
				activity.pendingCharge.setTimestamp(jsonData.getString("timestamp"));
				activity.handler.sendEmptyMessage(310);
			}else{
				// If the reply has no "error" object, this line throws as well, and the catch
				// sends 309.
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
