/*
 * Handles a tap on a hot city by showing its name, putting it into the activity's result intent
 * and closing the activity.
 */
package com.elvotor.fuaidai.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.elvotor.fuaidai.bean.CityItem;

final class HotCityClickListener implements AdapterView.OnItemClickListener {
	private CityListAdapter owner;
	HotCityClickListener(CityListAdapter listAdapter){
		this.owner = listAdapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
								  int position, long id) {
		// The position indexes hotCityList directly, so the grid must show that list in the same
		// order.
		Toast.makeText(owner.activity.getApplicationContext(), ((CityItem) owner.activity.hotCityList.get(position)).getName(), Toast.LENGTH_SHORT).show();
		owner.activity.resultIntent.putExtra("city",((CityItem) owner.activity.hotCityList.get(position)).getName());//得到用户选择的城市并返回
		// The result is set before finish, so the caller receives RESULT_OK with the name under
		// the key "city".
		owner.activity.setResult(Activity.RESULT_OK, owner.activity.resultIntent);
		owner.activity.finish();
	}
}
