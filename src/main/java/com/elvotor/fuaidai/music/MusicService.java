package com.elvotor.fuaidai.music;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays one audio stream driven by broadcasts on the "receiver.music" action, and reports progress
 * and buffering on a separate "music.progress" action.
 */
public class MusicService extends Service {

	MediaPlayer player;

	private IntentFilter filter;

	private BroadcastReceiver commandReceiver;

	Timer timer;

	protected TimerTask progressTask;
	
	Intent progressIntent;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void initPlayer() {
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnBufferingUpdateListener(new BufferingListener(this));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		progressIntent = new Intent();
		progressIntent.setAction("com.isme.fuaidai.music.progress");
		initPlayer();
		filter = new IntentFilter("com.isme.fuaidai.receiver.music");
		commandReceiver = new CommandReceiver(this);
		// The export flag exists only from TIRAMISU on; NOT_EXPORTED limits the commands this
		// receiver accepts to the app's own broadcasts. Before it, the app's own signature
		// permission does the same.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(commandReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(commandReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
	}

	/**
	 * The timer and task are cancelled before the player is released, so the progress task does
	 * not keep polling a released player.
	 */
	private void releasePlayer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		
		if (progressTask != null) {
			progressTask.cancel();
			progressTask = null;
		}
		
		player.stop();
		player.release();
		player = null;
	}

	/**
	 * Commands are ignored while the player is null. Any exception from the player is printed and
	 * swallowed, never passed to the receiver.
	 */
	protected final void handleCommand(String cmd, Intent intent) {
		try {
			if (player != null)
				if ("play".equals(cmd)) {
					// A play command is ignored while already playing. A paused or finished
					// player is reset, and its progress timer stopped, before the new source.
					// Playback starts in PreparedListener once asynchronous preparation completes.
					if (!player.isPlaying()) {
						if (timer != null)
							timer.cancel();
						player.reset();
						String uri = intent.getStringExtra("uri");
						player.setDataSource(uri);
						player.prepareAsync();
						player.setOnPreparedListener(new PreparedListener(this));
					}
				} else if ("seekTo".equals(cmd)) {
					int value = intent.getIntExtra("value", 0);
					player.seekTo(value);
				} else if ("pause".equals(cmd)) {
					if (player.isPlaying()) {
						player.pause();
						// The pause intent is sent back with status false. It reaches this
						// service's own receiver again, and the isPlaying check stops it
						// repeating.
						intent.putExtra("status", player.isPlaying());
						this.sendBroadcast(intent);
					}
				} else if ("replay".equals(cmd)) {
					// Resumes from the current position without preparing again.
					player.start();
				} else if ("stop".equals(cmd)) {
					// Drop the current player and start over with a fresh one
					releasePlayer();
					initPlayer();
				}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroy() {
		// A started service that was never bound gets no onUnbind, so it releases here too.
		onUnbind(null);
		MyApplication.getInstance().exit(true);
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		if (commandReceiver != null)
			unregisterReceiver(commandReceiver);
		commandReceiver = null;
		if (player != null)
			releasePlayer();
		return super.onUnbind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.log(this, "onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}
}
