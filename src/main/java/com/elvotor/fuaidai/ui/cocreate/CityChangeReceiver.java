/*
 * Listens for the city broadcast CocreateFragment sends after a new city is picked, and makes its
 * CocreateListFragment restart from page 1 for that city.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvotor.fuaidai.util.Logger;

final class CityChangeReceiver extends BroadcastReceiver {

    private CocreateListFragment fragment;

    CityChangeReceiver(CocreateListFragment fragment) {

        this.fragment = fragment;
    }

    public final void onReceive(Context context, Intent intent) {
        this.fragment.activities.clear();
        if (this.fragment.adapter != null)
            this.fragment.adapter.notifyDataSetChanged();
        // The city must be set before loadActivities, which sends it as a request field.
        this.fragment.city=intent.getStringExtra("city");
        Logger.log(CocreateListFragment.TAG,"broad:" + this.fragment.city);
        fragment.page = 1;
        fragment.activities.clear();
        fragment.loadActivities();
    }
}
