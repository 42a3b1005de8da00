/*
 * Groups the avatar view and the name view of one join-list row in a single object.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.widget.TextView;

import com.elvotor.fuaidai.ui.view.CircleImageView;

final class JoinViewHolder {
	CircleImageView avatarView;
	TextView nameView;

	JoinViewHolder(JoinListAdapter adapter) {
	}
}
