/*
 * Holds the six views of one list row, so OfficialAdapter looks them up only when a row is
 * inflated.
 */
package com.elvotor.fuaidai.ui.collection;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	ImageView image;
	TextView title;
	TextView time;
	TextView addr;
	TextView join;
	TextView limit;

	ItemViewHolder(OfficialAdapter adapter) {
	}
}
