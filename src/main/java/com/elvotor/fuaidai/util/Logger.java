/*
 * Every logging overload has an empty body, so calls through them, such as those from BitmapUtil
 * and DeviceInfo, produce no output.
 */
package com.elvotor.fuaidai.util;

import android.content.Context;

@SuppressWarnings("rawtypes")
public final class Logger {

	private static boolean debugEnabled = false;

	public static void log(String tag, String msg) {
	}

	public static void logError(String tag, String msg) {
	}

	public static void log(Context context, String msg) {
	}

	public static void log(Class source, String msg) {
	}
}
