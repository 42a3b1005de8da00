package com.elvotor.fuaidai.ui.activity;

import org.json.JSONObject;

import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class AppServiceCallback extends RequestCallBack {
	private MainActivity activity ;
	 AppServiceCallback( MainActivity activity)
	{
		  this.activity=activity;
	}
public final void onFailure(HttpException error, String msg)
{
  this.activity.handler.sendEmptyMessage(310);
  MainActivity.onFlagChanged(this.activity, true);
}

public final void onSuccess(ResponseInfo response)
{
  Logger.log(MainActivity.class, (String)response.a);
  MainActivity.onFlagChanged(this.activity, true);
  try
  {
    JSONObject json = new JSONObject((String)response.a);
    String result = (String)response.a;
    // Keys are found by a substring test on the raw text. A missing code or msg keeps the previous
    // serviceCode or serviceMessage. A non-numeric code throws and is sent as 311.
    if (result.contains("code"))
    	this.activity.serviceCode = Integer.parseInt(json.getString("code"));
      if (result.contains("msg"))
    	this.activity.serviceMessage = json.getString("msg");
    this.activity.handler.sendEmptyMessage(309);
    return;
  }
  catch (Exception e)
  {
    e.printStackTrace();
    this.activity.handler.sendEmptyMessage(311);
  }
}
}
