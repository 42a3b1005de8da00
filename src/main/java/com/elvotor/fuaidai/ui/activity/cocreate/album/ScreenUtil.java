/*
 * Reads the display width and height in pixels from the activity's resources on every call; no
 * size is cached.
 */
package com.elvotor.fuaidai.ui.activity.cocreate.album;

import android.app.Activity;

/**
 * 屏幕宽高（像素）
 */
public final class ScreenUtil {

	public static int getScreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}
}
