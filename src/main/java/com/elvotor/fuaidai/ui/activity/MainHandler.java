package com.elvotor.fuaidai.ui.activity;

import android.os.Handler;
import android.os.Message;

import android.support.v4.app.ToastUtil;

/**
 * Routes MainActivity's message codes. 297 and 304 update tabs; 309 to 311 post the start or show a tip dialog.
 */
final class MainHandler extends Handler {
	private MainActivity activity ;
	MainHandler( MainActivity activity)
	{
		  this.activity=activity;
	}
	 public final void dispatchMessage(Message message) {
	      switch (message.what) {
	      case 297:
	        MainActivity.setDataLoaded(this.activity, true);
	        return;

	      case 304:
	        this.activity.loadTabsFromCache();
	        MainActivity.setDataLoaded(this.activity, true);
	        return;

	      // serviceCode comes from the code field in AppServiceCallback's reply. Codes 2 and 3
	      // differ only in the last showTipDialog flag.
	      case 309:
	        // react to the code returned by the app service check
	        switch (this.activity.serviceCode) {
	        case 0:
	          MainActivity.postStart(this.activity);
	          return;

	        case 1:
	          MainActivity.postStart(this.activity);
	          ToastUtil.show(this.activity, this.activity.serviceMessage);
	          return;

	        case 2:
	          MainActivity.showTipDialog(this.activity, this.activity.serviceMessage, true, false);
	          return;

	        case 3:
	          MainActivity.showTipDialog(this.activity, this.activity.serviceMessage, true, true);
	          return;
	        }
	        // Codes outside 0 to 3 post the start, without serviceMessage.
	        MainActivity.postStart(this.activity);
	        return;

	      case 310:
	        MainActivity.postStart(this.activity);
	        ToastUtil.show(this.activity, "程序发生异常，建议检查网络情况");
	        return;

	      case 311:
	        MainActivity.postStart(this.activity);
	        ToastUtil.show(this.activity, "程序发生异常，建议重新启动应用");
	        return;
	      }
	    }
}
