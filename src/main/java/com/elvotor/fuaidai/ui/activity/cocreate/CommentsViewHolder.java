/*
 * Keeps a comments row's four views so a recycled row skips findViewById; the adapter argument is
 * not used.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.widget.RatingBar;
import android.widget.TextView;

final class CommentsViewHolder {
	RatingBar ratingBar;
	TextView nameView;
	TextView timeView;
	TextView contentView;

	CommentsViewHolder(CommentsAdapter adapter) {
	}
}
