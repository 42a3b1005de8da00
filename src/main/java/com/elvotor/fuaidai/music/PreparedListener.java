/*
 * Starts playback once asynchronous preparation finishes. It then stores a new timer and
 * ProgressTask on the service, so a later play or stop command can cancel them, and schedules
 * progress broadcasts.
 */
package com.elvotor.fuaidai.music;

import android.media.MediaPlayer;

import com.elvotor.fuaidai.util.Logger;

import java.util.Timer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {

	MusicService service;

	PreparedListener(MusicService service) {
		this.service = service;
	}

	public final void onPrepared(MediaPlayer mp) {
		Logger.log(service, "music playing");
		mp.start();
		service.timer = new Timer();
		service.progressTask = new ProgressTask(this);
		// Report playback progress every 500 ms
		service.timer.schedule(service.progressTask, 0, 500);
	}
}
