/*
 * Click listener that closes the LaunchMapActivity it was built with by calling finish on that
 * activity, removing the screen.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.view.View;

/**
 * 关闭此页监听器
 */
final class ActivityCloseClickListener implements View.OnClickListener {
	private LaunchMapActivity activity;
	
	ActivityCloseClickListener(LaunchMapActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
