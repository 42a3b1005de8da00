package com.elvotor.fuaidai.ui.activity;

import android.app.Dialog;
import android.view.View;

/**
 * If exitApp is true, it dismisses the dialog and finishes MainActivity. If false, it calls
 * setSplashDelay(500) and then postStart().
 */
final class ConfirmClickListener implements View.OnClickListener {
	
	private MainActivity activity ;
	private final boolean exitApp;
	private final Dialog dialog;
	 ConfirmClickListener( MainActivity activity, boolean exitApp, Dialog dialog)
	{
		  this.activity=activity;
		  this.exitApp=exitApp;
		  this.dialog=dialog;
	}
	
	@Override
	public void onClick(View view) {
	      if (exitApp)
	      {
	        dialog.dismiss();
	        this.activity.finish();
	        return;
	      }
	      dialog.dismiss();
	      MainActivity.setSplashDelay(this.activity, 500);
	      MainActivity.postStart(this.activity);
	}
}
