/*
 * Holds the four views of one news row so SearchHomeAdapter can reuse them.
 */
package com.elvotor.fuaidai.ui.activity.news;

import android.widget.ImageView;
import android.widget.TextView;

final class NewsViewHolder {

    ImageView picture;

    TextView title;

    TextView secondTitle;

    TextView comments;

}
