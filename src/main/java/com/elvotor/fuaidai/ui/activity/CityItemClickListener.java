/*
 * Handles taps on the city list, where taps on positions 0 to 2 do nothing. From position 3 on, it
 * shows the city name in a short toast, puts the name in the "city" extra of the activity's result
 * intent, returns RESULT_OK and closes the screen.
 */
package com.elvotor.fuaidai.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.elvotor.fuaidai.bean.CityItem;

final class CityItemClickListener implements AdapterView.OnItemClickListener {
    private SelectCityActivity activity;

    CityItemClickListener(SelectCityActivity selectCityActivity) {
        this.activity = selectCityActivity;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (i >= 3) {
            Toast.makeText(this.activity.getApplicationContext(), ((CityItem) this.activity.cityList.get(i)).getName(), 0).show();
            this.activity.resultIntent.putExtra("city", ((CityItem) this.activity.cityList.get(i)).getName());
            this.activity.setResult(-1, this.activity.resultIntent);
            this.activity.finish();
        }
    }
}
