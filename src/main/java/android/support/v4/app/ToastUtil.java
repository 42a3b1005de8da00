/*
 * Wraps Toast.makeText so any caller shows a short text message in one call.
 */
package android.support.v4.app;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toast helper.
 */
public final class ToastUtil {
	/** Shows text as a short toast. */
	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
