/*
 * Holds the title and subtitle TextViews for one city list row.
 */
package com.elvotor.fuaidai.ui.activity;

import android.widget.TextView;

final class CityViewHolder {
	TextView titleView, subtitleView;
	CityViewHolder(CityListAdapter listAdapter) {
	}
}
