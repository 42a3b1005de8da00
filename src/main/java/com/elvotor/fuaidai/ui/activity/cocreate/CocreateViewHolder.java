/*
 * Holds one list row's image and text views so that a recycled row need not look them up again.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.widget.ImageView;
import android.widget.TextView;

final class CocreateViewHolder {
	ImageView image;
	TextView title;
	TextView time;
	TextView address;
	TextView distance;
}
