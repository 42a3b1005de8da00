/*
 * Holds the city TextView for one search-result list row.
 */
package com.elvotor.fuaidai.ui.activity;

import android.widget.TextView;

final class ResultViewHolder {
	TextView cityView;
	ResultViewHolder(CitySearchResultAdapter listAdapter) {
	}
}
