/*
 * Turns the recharge package list for ChongzhiActivity into PackageItem entries in the activity's
 * chargeList, builds a parallel selectedFlags list, and preselects the first package. A non-empty
 * list also makes both payment layouts clickable and posts 306 to the activity's handler.
 * Server-reported errors post 305 with the error msg, and network or parsing failures post 304.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Message;

import com.elvotor.fuaidai.bean.PackageItem;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//获取充值套餐列表
final class ChongzhiPackagesCallback extends RequestCallBack{
	private ChongzhiActivity activity;
	ChongzhiPackagesCallback(ChongzhiActivity activity){
		this.activity=activity;
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		Logger.log(ChongzhiActivity.class, ChongzhiActivity.TAG+error.getMessage()+msg);
		activity.handler.sendEmptyMessage(304);
	}
	@Override
	public void onSuccess(ResponseInfo response) {
		Logger.log(ChongzhiActivity.class, ChongzhiActivity.TAG + (String) response.a);
		try {
			JSONObject responseJson = new JSONObject((String) response.a);
			Object isSuccess = responseJson.get( "result");
			// Only a JSON string "1" counts as success; any other value, including a numeric 1,
			// takes the error branch.
			if("1".equals(isSuccess)){
				JSONArray packageJsons = responseJson.getJSONArray("data");
				if(packageJsons.length()>0){
					// Each package appends one PackageItem and one flag, so chargeList and
					// selectedFlags grow in step; for three packages the flags are true, false,
					// false.
					for(int i=0;i<packageJsons.length();i++){
						 JSONObject packageJson = packageJsons.getJSONObject(i);
						PackageItem packageItem  = new PackageItem();
						packageItem.setDesc(packageJson.getString("desc"));
						packageItem.setId(packageJson.getString("id"));
						packageItem.setMoney(packageJson.getString("money"));
						// A missing desc, id or money throws JSONException; entries already
						// appended stay in the lists, and the catch posts 304.
						activity.chargeList.add(packageItem);
						
						if(i==0){
							activity.selectedFlags.add(true);
						}else{
							activity.selectedFlags.add(false);
						}
					}
					// Index 0 is the package whose flag was set true, so the default selection
					// matches the flags.
					activity.selectedCharge = (PackageItem) activity.chargeList.get(0);
					activity.yinlianLayout.setClickable(true);
					activity.weixinLayout.setClickable(true);
					activity.handler.sendEmptyMessage(306);
				}else{
					// An empty list only dismisses the loading dialog: no message is posted,
					// nothing is selected, and the payment layouts are not made clickable here.
					activity.dialogHelper.dismissDialog(activity.loadingDialog);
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
