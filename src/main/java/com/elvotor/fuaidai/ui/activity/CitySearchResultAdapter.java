/*
 * Lists the activity's search results as rows that show only the city name. Count, items and rows
 * all read the activity's searchResults list at call time, and recycled rows keep their text view
 * in a holder set as the view tag.
 */
package com.elvotor.fuaidai.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.CityItem;

final class CitySearchResultAdapter extends BaseAdapter {
	private SelectCityActivity activity;
	private ResultViewHolder holder;
	CitySearchResultAdapter(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// Reads the activity's list on every call, so the adapter has no copy of its own.
		return activity.searchResults.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.searchResults.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewGroup) {
		// A new row is inflated only when no recycled view is passed in; otherwise the holder
		// stored in its tag is reused.
		if (view == null) {
			view = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.item_result_list, null);
			holder = new ResultViewHolder(this);
			holder.cityView = (TextView) view.findViewById(R.id.tv_city_result);
			view.setTag(holder);
		} else {
			holder = (ResultViewHolder) view.getTag();
		}

		// Every element must be a CityItem, or this cast fails.
		CityItem item = (CityItem) activity.searchResults.get(i);
		holder.cityView.setText(item.getName());
		return view;
	}
}
