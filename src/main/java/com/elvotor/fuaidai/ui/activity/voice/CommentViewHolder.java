/*
 * Holds the four child views of one comment row so their lookups are done once per row.
 */
package com.elvotor.fuaidai.ui.activity.voice;

import android.widget.TextView;

import com.elvotor.fuaidai.ui.view.CircleImageView;

final class CommentViewHolder {
    CircleImageView avatarView;
    TextView nameView;
    TextView timeView;
    TextView contentView;
}
