/*
 * Handles the on-screen back button: it sets result code 555 on the capture activity and finishes
 * it, like the hardware back key.
 */
package com.elvotor.fuaidai.qrscan;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	private MipcaActivityCapture activity;

	BackClickListener(MipcaActivityCapture activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setResult(555);
		activity.finish();
	}
}
