package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;

import com.net.http.exception.HttpError;
import com.net.http.request.HttpResponse;
import com.net.http.request.callback.HttpCallback;
import com.elvotor.fuaidai.bean.PackageItem;
import com.elvotor.fuaidai.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//获取充值套餐列表
final class ChongzhiPackagesCallback extends HttpCallback{
	private ChongzhiActivity activity;
	ChongzhiPackagesCallback(ChongzhiActivity activity){
		this.activity=activity;
	}
	@Override
	public void onFailure(HttpError error, String msg) {
		Logger.log(ChongzhiActivity.class, ChongzhiActivity.TAG+error.getMessage()+msg);
		activity.handler.sendEmptyMessage(304);
	}
	@Override
	public void onResponse(HttpResponse response) {
		Logger.log(ChongzhiActivity.class, ChongzhiActivity.TAG + (String) response.body);
		try {
			JSONObject responseJson = new JSONObject((String) response.body);
			Object isSuccess = responseJson.get( "result");
			if("1".equals(isSuccess)){
				JSONArray packageJsons = responseJson.getJSONArray("data");
				if(packageJsons.length()>0){
					for(int i=0;i<packageJsons.length();i++){
						 JSONObject packageJson = packageJsons.getJSONObject(i);
						PackageItem packageItem  = new PackageItem();
						packageItem.setDesc(packageJson.getString("desc"));
						packageItem.setId(packageJson.getString("id"));
						packageItem.setMoney(packageJson.getString("money"));
						activity.packages.add(packageItem);
						
						if(i==0){
							activity.checkStates.add(true);
						}else{
							activity.checkStates.add(false);
						}
					}
					activity.selectedPackage = (PackageItem) activity.packages.get(0);
					activity.yinlianButton.setClickable(true);
					activity.weixinButton.setClickable(true);
					activity.handler.sendEmptyMessage(306);
				}else{
					activity.loadingDialogHelper.dismissDialog(activity.loadingDialog);
				}
			}else{
				JSONObject errorJson = responseJson.getJSONObject("error");
				Message message = Message.obtain();
				message.obj=errorJson.get("msg");
				message.what = 305;
				activity.handler.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(304);
		}
		
	};
	
}
