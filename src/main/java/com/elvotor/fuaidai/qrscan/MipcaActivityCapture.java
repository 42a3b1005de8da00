/*
 * Runs a camera barcode-scan screen and hands the decoded text back as its activity result.
 * Opening the camera waits for the preview surface: onResume opens it at once if the surface is
 * still alive, and otherwise registers this activity as the surface callback so that
 * surfaceCreated does it. initCamera then builds the CaptureActivityHandler. onPause quits and
 * drops that handler and closes the camera driver, so each resume sets both up again.
 */
package com.elvotor.fuaidai.qrscan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.qrscan.camera.CameraManager;
import com.elvotor.fuaidai.qrscan.decoding.CaptureActivityHandler;
import com.elvotor.fuaidai.qrscan.decoding.InactivityTimer;
import com.elvotor.fuaidai.qrscan.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback {

	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True from surfaceCreated to surfaceDestroyed; it tells onResume whether the preview surface
	 * outlived the pause.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private boolean playBeep;
	private boolean vibrate;
	private Vector decodeFormats;
	private String characterSet;
	private final MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		// Initialised before the CameraManager.get() calls in initCamera and onPause.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		ImageView backButton = (ImageView) findViewById(R.id.button_back);
		backButton.setOnClickListener(new BackClickListener(this));
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// Ignored on newer platforms; older ones need push buffers for a camera preview.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// A silent or vibrate ringer mode turns the beep off; vibration is enabled either way.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		vibrate = true;

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			handler.quit();
			// Cleared so the next initCamera creates a fresh handler.
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			// Set before initCamera so that only one camera start happens per surface lifetime.
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;

	}

	public final ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public final Handler getHandler() {
		return handler;
	}

	public final void drawViewfinder() {
		viewfinderView.clearResultBitmap();
	}

	public final void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200);
		}
		String resultString = result.getText();
		// Empty text shows a toast and finishes with no result set. Otherwise the text and the
		// barcode bitmap go back under "result" and "bitmap" with RESULT_OK.
		if (resultString.equals("")) {
			Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
		} else {
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", resultString);
			bundle.putParcelable("bitmap", barcode);
			resultIntent.putExtras(bundle);
			this.setResult(Activity.RESULT_OK, resultIntent);
		}
		finish();

	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// If the camera cannot be opened, the method returns before creating the handler, so no
		// decoding starts.
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key ends the scan with result code 555, like the on-screen back button, and
		// consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setResult(555);
			this.finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
