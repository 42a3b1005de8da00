/*
 * Adapter that shows the hot cities held in SelectCityActivity.hotCityList. It reads that list on
 * every call, so any change to the list shows after a data-set refresh.
 */
package com.elvotor.fuaidai.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.CityItem;

final class HotCityAdapter extends BaseAdapter {
    private SelectCityActivity activity;
    private Context context;

    public HotCityAdapter(SelectCityActivity selectCityActivity, Context context) {
        this.activity = selectCityActivity;
        this.context = context;
    }

    public final int getCount() {
        return this.activity.hotCityList.size();
    }

    public final Object getItem(int i) {
        return this.activity.hotCityList.get(i);
    }

    /**
     * The position doubles as the row id.
     */
    public final long getItemId(int i) {
        return (long) i;
    }

    /**
     * Inflates a new item_hot_city row on every call, ignoring the recycled view, and fills its
     * city text with the name at the same index.
     */
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_hot_city, null);
        ((TextView) inflate.findViewById(R.id.city)).setText(((CityItem) this.activity.hotCityList.get(i)).getName());
        return inflate;
    }
}
