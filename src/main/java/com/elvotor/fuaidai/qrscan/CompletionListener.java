/*
 * Rewinds a finished player to position 0, so a later start begins from the beginning.
 */
package com.elvotor.fuaidai.qrscan;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {

	CompletionListener(MipcaActivityCapture activity) {
	}

	public final void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
