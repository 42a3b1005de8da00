/*
 * Caches one list row's child views so CocreateTypeAdapter can rebind recycled rows without
 * repeated lookups.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    ImageView image;
    TextView title;
    TextView time;
    TextView address;
    TextView distance;
}
