/*
 * Base for FragmentActivity screens: on creation it calls exit(false), registers itself with
 * MyApplication, and, if MyApplication.started is false, launches MainActivity, calls exit(true)
 * and sets started so that later instances skip this branch.
 */
package com.elvotor.fuaidai.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.util.Logger;

public class BaseFragmentActivity extends FragmentActivity {
	private static final String TAG = BaseFragmentActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Logger.log(TAG, "entry-Home");
		MyApplication.instance().exit(false);
		// 保存到Application的Activity管理列表中
		MyApplication.instance().addActivity(this);
		if (!MyApplication.started) {
			// 程序非正常销毁后，启动MainActivity
			startActivity(new Intent(this, MainActivity.class));
			MyApplication.instance().exit(true);
			// 避免重复启动MainActivity
			MyApplication.started = true;
			Logger.log(TAG, "exit-Home");
		}
	}
}
