/*
 * Receives command broadcasts for the music service. It logs the "command" extra, then passes it
 * with the whole intent to handleCommand, which dispatches on it.
 */
package com.elvotor.fuaidai.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvotor.fuaidai.util.Logger;

final class CommandReceiver extends BroadcastReceiver {

	private MusicService service;

	CommandReceiver(MusicService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String cmd = intent.getStringExtra("command");
		Logger.log(service, "command:" + cmd);
		service.handleCommand(cmd, intent);
	}
}
