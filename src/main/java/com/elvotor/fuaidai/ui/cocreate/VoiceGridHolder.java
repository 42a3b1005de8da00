/*
 * Holds one grid cell's image and two text views, so a recycled cell skips the lookups.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.widget.ImageView;
import android.widget.TextView;

final class VoiceGridHolder {

	ImageView image;
	TextView title;
	TextView comments;

	VoiceGridHolder(VoiceGridAdapter adapter) {
	}

}
