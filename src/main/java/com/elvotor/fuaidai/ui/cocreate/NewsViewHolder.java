/*
 * Caches one news row's views, found once at inflation and kept as the row's tag.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.widget.ImageView;
import android.widget.TextView;

final class NewsViewHolder {
	TextView title;
	TextView secondTitle;
	TextView comments;
	ImageView picture;
}
