/*
 * Runs on the timer thread. On each tick it writes the player's current position, duration and
 * playing state into the service's shared progress intent and broadcasts it.
 */
package com.elvotor.fuaidai.music;

import java.util.TimerTask;

final class ProgressTask extends TimerTask {

	private PreparedListener listener;

	ProgressTask(PreparedListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {

		listener.service.progressIntent.putExtra("progress",
				listener.service.player.getCurrentPosition());
		listener.service.progressIntent.putExtra("max",
				listener.service.player.getDuration());
		listener.service.progressIntent.putExtra("status",
				listener.service.player.isPlaying());
		listener.service.sendBroadcast(listener.service.progressIntent);
	}
}
