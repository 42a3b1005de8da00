/*
 * Drives a scan session between the camera, a background decode thread and the capture activity.
 * The constructor sets the decode hints, starts the decode thread, and asks the camera for one
 * frame and one focus pass. Each frame is decoded off the main thread: a failure asks for the next
 * frame, a success stops the loop and passes the result and a thumbnail to the activity. Only one
 * frame is in flight at a time, and quit stops the preview, ends the thread and drops pending
 * messages.
 */
package com.elvotor.fuaidai.qrscan.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.elvotor.fuaidai.qrscan.MipcaActivityCapture;
import com.elvotor.fuaidai.qrscan.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan: starts the preview, decodes preview frames one at a time on a decode thread and
 * keeps auto focus going, until a code is found (handed to the activity) or quit() is called.
 */
public final class CaptureActivityHandler extends Handler {

	/**
	 * These codes are shared by this handler and the decode thread's replies, so they must stay
	 * distinct.
	 */
	private static final int AUTO_FOCUS = 1;
	private static final int DECODE = 2;
	private static final int DECODE_SUCCEEDED = 3;
	private static final int DECODE_FAILED = 4;

	private final MipcaActivityCapture activity;
	/**
	 * Used only on the decode thread, one frame at a time, and reset after every attempt.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	private final HandlerThread decodeThread = new HandlerThread("decode");
	private final Handler decodeHandler;
	/**
	 * Cleared on success or by quit; once false, no new frames or focus passes are requested.
	 */
	private boolean running = true;

	public CaptureActivityHandler(MipcaActivityCapture activity, Vector decodeFormats, String characterSet) {
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// When no formats are given, only QR codes are looked for.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats != null ? decodeFormats : EnumSet.of(BarcodeFormat.QR_CODE));
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		// The thread must be running before its looper is taken; HandlerThread.getLooper returns
		// null for a thread that was never started.
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message message) {
				// arg1 and arg2 are the width and height that requestPreviewFrame put into the
				// message.
				decode((byte[]) message.obj, message.arg1, message.arg2);
			}
		};
		// Preview starts first, because the camera ignores frame and focus requests while no
		// preview runs.
		CameraManager.get().startPreview();
		CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
		CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
		activity.drawViewfinder();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case AUTO_FOCUS:
			if (running) {
				// Each focus reply starts another pass, so focusing repeats for as long as the
				// scan runs.
				CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
			}
			break;
		case DECODE_SUCCEEDED:
			// Set before calling the activity so that any late focus reply no longer restarts
			// focusing.
			running = false;
			activity.handleDecode((Result) message.obj, (Bitmap) message.getData().getParcelable("barcode_bitmap"));
			break;
		case DECODE_FAILED:
			if (running) {
				// The next frame is asked for only after the last one failed, which keeps one
				// frame in flight.
				CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
			}
			break;
		}
	}

	public void quit() {
		running = false;
		// Stopping the preview first clears the pending frame callback, so no new frame reaches
		// the decode thread.
		CameraManager.get().stopPreview();
		decodeThread.quit();
		try {
			// Waiting for the thread to end means no decode result can still be on its way after
			// the next line.
			decodeThread.join();
		} catch (InterruptedException e) {
			// continue shutting down
		}
		// Drops focus, success or failure messages already queued, so none is acted on after quit.
		removeCallbacksAndMessages(null);
	}

	// On the decode thread: the whole frame is searched.
	private void decode(byte[] data, int width, int height) {
		// The crop covers the whole frame from 0,0, and false means the image is not flipped
		// horizontally.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			// The thumbnail is built from the same luminance data, so it shows the frame that was
			// decoded.
			Bitmap bitmap = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
					source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
			// Posted to this handler's own looper, so the activity gets the result away from the
			// decode thread.
			Message message = obtainMessage(DECODE_SUCCEEDED, result);
			message.getData().putParcelable("barcode_bitmap", bitmap);
			message.sendToTarget();
		} catch (ReaderException e) {
			sendEmptyMessage(DECODE_FAILED);
		} finally {
			// Runs on both success and failure, so the reader starts clean on the next frame.
			reader.reset();
		}
	}
}
