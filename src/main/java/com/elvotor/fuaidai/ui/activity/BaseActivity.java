/*
 * Base for plain activities: on creation it logs, registers itself with MyApplication's activity
 * list, and, while the static flag MyApplication.started is false, launches MainActivity and calls
 * exit(false).
 */
package com.elvotor.fuaidai.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.util.Logger;

public class BaseActivity extends Activity {
	private static final String TAG = BaseActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		Logger.log(TAG, "entry-Home");
		// 保存到Application的Activity管理列表中
		MyApplication.instance().addActivity(this);
		// The flag is only read here and never set here, so each subclass created while it is
		// false repeats this branch.
		if (!MyApplication.started) {
			// 程序非正常销毁后，启动MainActivity
			startActivity(new Intent(this, MainActivity.class));
			Logger.log(TAG, "exit");
			MyApplication.instance().exit(false);
		}
	}
}
