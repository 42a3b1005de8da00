/*
 * Shows the cache-cleared toast once the delay posted by ClearCacheListener runs, using the
 * activity read from that listener.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.widget.Toast;

final class ClearCacheToastTask implements Runnable {
    private ClearCacheListener parent;

    ClearCacheToastTask(ClearCacheListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
      Toast.makeText(parent.activity, "清理完成", Toast.LENGTH_SHORT).show();
    } // end run()
}
