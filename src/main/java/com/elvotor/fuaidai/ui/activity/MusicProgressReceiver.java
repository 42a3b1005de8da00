/*
 * Copies the playback flag from each broadcast into HomeActivity.isPlaying and posts message 136
 * to the activity's handler when the flag flips, leaving all UI work to that handler.
 */
package com.elvotor.fuaidai.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MusicProgressReceiver extends BroadcastReceiver {
    private HomeActivity activity;
    
    MusicProgressReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing "status" extra is treated as true.
        boolean status = intent.getBooleanExtra("status", true);
        // Holding the receiver's lock keeps the compare and the write of isPlaying together for
        // this instance.
        synchronized (this) {
            // Only a change in state posts 136, so repeated identical broadcasts do not reload the
            // image.
            if (status != activity.isPlaying) {
                activity.isPlaying = status;
                activity.handler.sendEmptyMessage(136);
            }
        }
    }
}
