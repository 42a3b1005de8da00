/*
 * Relays a camera auto-focus result to a handler. configure sets the handler and the message code;
 * the next callback posts the success flag after 1500 ms and clears the handler. Further callbacks
 * are only logged until configure is called again.
 */
package com.elvotor.fuaidai.qrscan.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class FocusCallback implements Camera.AutoFocusCallback {

	private static final String TAG = FocusCallback.class.getSimpleName();

	private Handler handler;
	private int message;

	final void configure(Handler handler, int message) {
		this.handler = handler;
		this.message = message;
	}

	@Override
	public final void onAutoFocus(boolean success, Camera camera) {
		if (handler != null) {
			Message msg = handler.obtainMessage(message, Boolean.valueOf(success));
			handler.sendMessageDelayed(msg, 1500L);
			handler = null;
		} else {
			Log.d(TAG, "Got auto-focus callback, but no handler for it");
		}
	}
}
