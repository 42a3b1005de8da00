/*
 * Forwards the player's buffering percentage by putting it in the "buffer" extra of the service's
 * shared progress intent and broadcasting that intent.
 */
package com.elvotor.fuaidai.music;

import android.media.MediaPlayer;

final class BufferingListener implements
		MediaPlayer.OnBufferingUpdateListener {

	private MusicService service;

	BufferingListener(MusicService service) {
		this.service = service;
	}

	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
		service.progressIntent.putExtra("buffer", percent);
		service.sendBroadcast(service.progressIntent);
	}
}
