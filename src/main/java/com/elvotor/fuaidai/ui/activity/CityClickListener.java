/*
 * Handles a click on a city row. When the owning adapter's activity has cityStatus 2, it shows the
 * row's text as a toast. It then returns MyApplication.currentCity as the "city" extra with
 * RESULT_OK and closes the activity.
 */
package com.elvotor.fuaidai.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elvotor.fuaidai.MyApplication;

final class CityClickListener implements View.OnClickListener {
	private CityListAdapter owner;
	private final TextView cityView;

	CityClickListener(CityListAdapter listAdapter, TextView tv){
		this.owner = listAdapter;
		this.cityView = tv;
	}

	@Override
	public final void onClick(View v) {
		// Any other status leaves the click with no effect.
		if(owner.activity.cityStatus==2){
			Toast.makeText(owner.activity.getBaseContext(), cityView.getText().toString(), Toast.LENGTH_SHORT).show();
			owner.activity.resultIntent.putExtra("city",MyApplication.currentCity);
			owner.activity.setResult(Activity.RESULT_OK, owner.activity.resultIntent);
			owner.activity.finish();
		}
	}
}
