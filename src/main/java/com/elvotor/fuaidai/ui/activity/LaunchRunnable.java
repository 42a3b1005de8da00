/*
 * Moves MainActivity on to its next screen and then finishes it: LoginActivity when firstRun is
 * set, HomeActivity otherwise. In both branches, if dataLoaded is still false, the tabs are first
 * read with loadTabsFromCache before the next screen starts.
 */
package com.elvotor.fuaidai.ui.activity;

import android.content.Intent;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.util.Logger;

final class LaunchRunnable implements Runnable {
	private MainActivity activity ;
	 LaunchRunnable( MainActivity activity)
	{
		  this.activity=activity;
	}
	  public final void run()
	  {
	    if (this.activity.firstRun)
	    {
	      if (!this.activity.dataLoaded)
	      {
	    	this.activity.loadTabsFromCache();
	        Logger.log(MainActivity.TAG, new StringBuilder(String.valueOf(MainActivity.TAG)).append("-cache").toString());
	      }
	      this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
	      this.activity.finish();
	      return;
	    }
	    // This is the same cache fallback as in the firstRun branch. MainHandler sets dataLoaded
	    // on codes 297 and 304.
	    if (!this.activity.dataLoaded)
	    {
	    	this.activity.loadTabsFromCache();
	      Logger.log(MainActivity.TAG, new StringBuilder(String.valueOf(MainActivity.TAG)).append("-cache").toString());
	    }
	    this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
	    Logger.log(MainActivity.TAG, new StringBuilder(String.valueOf(MainActivity.TAG)).append(MyApplication.tabList.toString()).toString());
	    this.activity.finish();
	  }
}
