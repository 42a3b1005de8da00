package com.elvotor.fuaidai.ui.activity.voice;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ToastUtil;
import android.support.v4.app.ValidateUtil;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;

/**
 * Drives the detail screen on the main thread. The codes come from the two VoiceDetail callbacks
 * and from VoiceProgressReceiver.
 */
final class VoiceDetailHandler extends Handler {

	private VoiceDetailActivity activity;

	VoiceDetailHandler(VoiceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		switch (msg.what) {
		// playback progress update
		case 265:
			if (activity.progressBar != null) {
				activity.progressBar.setProgress(activity.currentPosition);
				activity.progressBar.setMax(activity.totalDuration);
				// The buffer share of the duration: total 200000 with buffer 40 gives 80000. The
				// product is an int, so at 100 percent it overflows once the total passes
				// 21474836.
				int secondaryProgress = (activity.totalDuration * activity.bufferPercent) / 100;
				activity.progressBar.setSecondaryProgress(secondaryProgress);
				activity.progressBar.setEnabled(true);
			}
			if (activity.currentTimeView != null)
				activity.currentTimeView.setText(ValidateUtil.formatTime(activity.currentPosition));
			if (activity.totalTimeView != null)
				activity.totalTimeView.setText(ValidateUtil.formatTime(activity.totalDuration));
			// The pause icon shows while playing, and the play icon shows while paused.
			if (activity.isPlaying) {
				activity.pausePlayButton.setImageResource(R.drawable.pause_btn_bg);
			} else {
				activity.pausePlayButton.setImageResource(R.drawable.play_btn_bg);
			}
			break;
		// detail loaded
		case 279:
			// Playback starts before the loading dialog is closed.
			activity.initContent();
			activity.dialogHelper.dismissDialog(activity.loadingDialog);
			break;
		// server returned an error message
		case 280:
			activity.dialogHelper.dismissDialog(activity.loadingDialog);
			String msgInfo = (String) msg.obj;
			ToastUtil.show(activity.getApplicationContext(), msgInfo);
			break;
		// request or parsing failed
		case 281:
			activity.dialogHelper.dismissDialog(activity.loadingDialog);
			ToastUtil.show(activity.getApplicationContext(), "数据加载失败");
			break;
		// collect state toggled
		case 278:
			// setCollectIcon gets the new state before the field flips, so inside that call
			// isCollected still holds the old value.
			VoiceDetailActivity.setCollectIcon(activity, !activity.isCollected);
			activity.isCollected = !activity.isCollected;
			activity.dialogHelper.dismissDialog(activity.loadingDialog);
			Intent intent = new Intent();
			// Opened from the voice grid, the voice is the grid's own item: hand it back changed.
			if ("fragment".equals(activity.getIntent().getStringExtra("from"))) {
				MyApplication.getInstance().currentVoice.setCollected(activity.isCollected ? "1" : "0");
				intent.putExtra("voice", MyApplication.getInstance().currentVoice);
				activity.setResult(0x78, intent);
			}
			break;
		}
	}

}
