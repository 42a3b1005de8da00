package com.elvotor.fuaidai.ui.activity;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads tab data for MainActivity. Success sends 297. A result other than "1", a request error or
 * a parse failure sends 304, which loads cached tabs before setDataLoaded.
 */
final class PaperTabCallback extends RequestCallBack {
	private MainActivity activity ;
	 PaperTabCallback( MainActivity activity)
	{
		  this.activity=activity;
	}
	   public final void onFailure(HttpException error, String msg) {
	      Logger.log(MainActivity.TAG, MainActivity.TAG + error.getExceptionCode() + msg);
	      this.activity.handler.sendEmptyMessage(304);
	    }

	    public final void onSuccess(ResponseInfo response) {
	      Logger.log(MainActivity.TAG, new StringBuilder(String.valueOf(MainActivity.TAG)).append((String)response.a).toString());
	      try {
	        JSONObject json = new JSONObject((String)response.a);
	        if ("1".equals(json.get("result"))) {
	        	
	          MainActivity.parseTabs(this.activity, json);
	          // Set after parseTabs, so the shared reference is the freshly filled tabList.
	          MyApplication.tabList = this.activity.tabList;
	          this.activity.handler.sendEmptyMessage(297);
	          return;
	        }
	        this.activity.handler.sendEmptyMessage(304);
	        return;
	      }
	      catch (JSONException e) {
	        e.printStackTrace();
	        this.activity.handler.sendEmptyMessage(304);
	      }
	    }
}
