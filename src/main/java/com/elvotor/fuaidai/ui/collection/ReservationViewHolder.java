/*
 * Caches a reservation row's image, three text views and score button for reuse by
 * ReservationAdapter.
 */
package com.elvotor.fuaidai.ui.collection;

import android.widget.ImageView;
import android.widget.TextView;

final class ReservationViewHolder {

	ImageView image;
	TextView title;
	TextView time;
	TextView address;
	TextView score;

	ReservationViewHolder(ReservationAdapter adapter) {
	}

}
