/*
 * Wraps the device camera for the scanner as a process-wide singleton that init creates and get
 * returns. The order of use is openDriver, startPreview, then any number of requestPreviewFrame
 * and requestAutoFocus calls, then stopPreview and closeDriver. The previewing flag gates frame
 * and focus requests, so they are ignored while no preview is running. getFramingRect works out
 * the on-screen scan square from the display size and caches it.
 */
package com.elvotor.fuaidai.qrscan.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Camera singleton of the scanner: opens the back camera onto the preview surface, hands single
 * preview frames to a handler and runs auto focus through FocusCallback.
 */
public final class CameraManager {

	/**
	 * Null until init is called; get returns null before that.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	private final FocusCallback focusCallback = new FocusCallback();
	private Camera camera;
	private Rect framingRect;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			// Only the first init sets the context; later calls keep the existing instance.
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() opens the first back-facing camera and returns null when the device
			// has none.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			// Runs only when opening a new camera; a second openDriver call with another holder
			// changes nothing.
			camera.setPreviewDisplay(holder);
			// The scanner is shown in portrait.
			camera.setDisplayOrientation(90);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			// Reset so that startPreview works again after the camera is reopened.
			previewing = false;
		}
	}

	/**
	 * The scan frame on screen: a centred square, 5/8 of the shorter screen side.
	 */
	public Rect getFramingRect() {
		// Computed once and cached, so a later change of screen size or orientation is not picked
		// up.
		if (framingRect == null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			// For a 1080x1920 screen: side = 1080 * 5 / 8 = 675, left = (1080 - 675) / 2 = 202,
			// top = (1920 - 675) / 2 = 622.
			int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
			int left = (metrics.widthPixels - side) / 2;
			int top = (metrics.heightPixels - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	public void startPreview() {
		// The flag makes repeated calls harmless: a running preview is not started twice.
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// The pending one-shot callback is cleared first so no frame is delivered once the
			// preview stops.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * Sends the next preview frame to the handler as message(what, width, height, YUV data).
	 */
	public void requestPreviewFrame(final Handler handler, final int message) {
		if (camera != null && previewing) {
			// A one-shot callback delivers at most one frame, so each new frame needs another call
			// here.
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
					Camera.Size size = camera.getParameters().getPreviewSize();
					// arg1 carries the width and arg2 the height, matching how the decoder unpacks
					// the message.
					handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}

	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			// The shared callback gets its handler and message before focusing starts, so the
			// result goes to the current requester.
			focusCallback.configure(handler, message);
			try {
				// A camera that cannot auto focus throws here; the exception is swallowed and no
				// focus message follows.
				camera.autoFocus(focusCallback);
			} catch (RuntimeException e) {
				// fixed-focus camera
			}
		}
	}
}
