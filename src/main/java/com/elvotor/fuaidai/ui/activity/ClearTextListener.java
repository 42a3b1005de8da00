/*
 * Click listener that empties the nicknameInput field of the RegisterActivity it was given.
 */
package com.elvotor.fuaidai.ui.activity;

import android.view.View;

final class ClearTextListener implements View.OnClickListener {
	private RegisterActivity activity;

	ClearTextListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.nicknameInput.setText("");
	}
}
