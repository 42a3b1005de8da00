/*
 * Opens MapAddressActivity from LaunchMapActivity when the bound view is clicked, and waits for
 * its result.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.content.Intent;
import android.view.View;

final class MapAddressClickListener implements View.OnClickListener{
	private LaunchMapActivity activity;
	
	MapAddressClickListener(LaunchMapActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, MapAddressActivity.class);
		// Android hands that activity's result back to LaunchMapActivity's onActivityResult with
		// request code 202.
		activity.startActivityForResult(intent,202);
	}
}
