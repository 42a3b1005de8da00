package android.support.v4.app;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toast helper.
 */
public final class B {
	/** Shows text as a short toast. */
	public static void a(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
