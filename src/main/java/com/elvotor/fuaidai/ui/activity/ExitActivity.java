/*
 * Screen whose exit() stops LocationService, calls stopAll() and exit(true) on MyApplication, and
 * finishes. A touch that no child view consumes reaches onTouchEvent and only closes this screen.
 */
package com.elvotor.fuaidai.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.service.LocationService;

public class ExitActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit);
	}

	public void exit(View view) {
		// 停止定位服务
		Intent i = new Intent(this, LocationService.class);
		i.setAction("com.isme.fuaidai.location");
		stopService(i);

		MyApplication.instance().stopAll();
		MyApplication.instance().exit(true);
		finish();
	}

	// 点击屏幕时返回
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

}
