/*
 * Per-cell view references stored as the convertView's tag, so getView avoids repeated
 * findViewById calls.
 */
package com.elvotor.fuaidai.ui.activity.cocreate.album;

import android.view.View;
import android.widget.ImageView;

/**
 * item的view中控件的缓存
 */
final class ViewHolder {
	
	View layout;
	ImageView photo;
	ImageView checkBox;
	
}
