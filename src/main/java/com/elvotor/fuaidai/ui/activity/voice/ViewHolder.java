/*
 * Holds the three child views of one grid row so SearchVoiceAdapter looks them up only once per
 * inflated view.
 */
package com.elvotor.fuaidai.ui.activity.voice;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

	ImageView image;
	TextView title;
	TextView comments;
	
}
