/*
 * Caches a collection row's image and title views so CollectionAdapter can bind recycled rows
 * without new lookups.
 */
package com.elvotor.fuaidai.ui.collection;

import android.widget.ImageView;
import android.widget.TextView;

final class CollectionViewHolder {

	ImageView icon;
	TextView title;

	CollectionViewHolder(CollectionAdapter adapter) {
	}

}
