/*
 * Copies the playback state from each broadcast into the activity's fields, then sends 265 so the
 * handler redraws the progress bar, both times and the play or pause icon from those fields.
 */
package com.elvotor.fuaidai.ui.activity.voice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class VoiceProgressReceiver extends BroadcastReceiver {

	private VoiceDetailActivity activity;

	VoiceProgressReceiver(VoiceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.totalDuration = intent.getIntExtra("max", 0);
		activity.currentPosition = intent.getIntExtra("progress", 0);
		activity.bufferPercent = intent.getIntExtra("buffer", 0);
		// A broadcast without "status" counts as playing, while missing numbers default to 0.
		activity.isPlaying = intent.getBooleanExtra("status", true);
		activity.handler.sendEmptyMessage(265);
	}

}
