/*
 * Service connection with empty callbacks: the binder passed on connect is discarded, and
 * disconnect needs no cleanup because nothing is held.
 */
package com.elvotor.fuaidai.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class EmptyServiceConnection implements ServiceConnection {
    EmptyServiceConnection(HomeActivity activity) {}

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
