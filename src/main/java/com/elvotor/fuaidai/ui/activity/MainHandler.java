package com.elvotor.fuaidai.ui.activity;

import android.os.Handler;
import android.os.Message;

import android.support.v4.app.B;

/**
 * Routes MainActivity's message codes. 297 and 304 update tabs; 309 to 311 end in an alert.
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
	        this.activity.setTab(true);
	        return;

	      case 304:
	        this.activity.loadTabsFromCache();
	        this.activity.setTab(true);
	        return;

	      // retryCount comes from the code field in AppServiceCallback's reply. Codes 2 and 3
	      // differ only in the last showAlertDialog flag.
	      case 309:
	        // react to the code returned by the app service check
	        switch (this.activity.retryCount) {
	        case 0:
	          this.activity.showAlertDialog();
	          return;

	        case 1:
	          this.activity.showAlertDialog();
	          B.a(this.activity, this.activity.cachedValue);
	          return;

	        case 2:
	          this.activity.showAlertDialog(this.activity.cachedValue, true, false);
	          return;

	        case 3:
	          this.activity.showAlertDialog(this.activity.cachedValue, true, true);
	          return;
	        }
	        // Codes outside 0 to 3 get the plain dialog, without cachedValue.
	        this.activity.showAlertDialog();
	        return;

	      case 310:
	        this.activity.showAlertDialog();
	        B.a(this.activity, "程序发生异常，建议检查网络情况");
	        return;

	      case 311:
	        this.activity.showAlertDialog();
	        B.a(this.activity, "程序发生异常，建议重新启动应用");
	        return;
	      }
	    }
}
