/*
 * This is a Runnable that carries a prepared QQ share bundle. ShareActivity posts it to the
 * Tencent main handler; when it runs, it calls shareToQQ with the activity's qqListener.
 */
package com.elvotor.fuaidai.ui.activity;

import android.os.Bundle;

final class QqShareTask implements Runnable {
	private final Bundle bundle;
	private ShareActivity activity;

	QqShareTask(ShareActivity shareActivity, Bundle bundle) {
		this.activity = shareActivity;
		this.bundle = bundle;
	}

	@Override
	public final void run() {
		// If tencentAuth was never created, the share is skipped silently. The activity then stays
		// open, because no listener callback will finish it.
		if (this.activity.tencentAuth != null) {
			this.activity.tencentAuth.shareToQQ(this.activity, this.bundle, this.activity.qqListener);
		}
	}
}
