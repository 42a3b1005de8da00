/*
 * Caches the four views of one comment row, so CommentsAdapter looks them up once per inflated row
 * and reuses them through the row's tag.
 */
package com.elvotor.fuaidai.ui.activity.news;

import android.widget.TextView;

import com.elvotor.fuaidai.ui.view.CircleImageView;

final class CommentViewHolder {
	
	CommentViewHolder(CommentsAdapter adapter) {
	}

	CircleImageView avatarView; //user avatar in the comment
	TextView nameView; //user name in the comment
	TextView timeView; //comment date time
	TextView contentView; //the content of the comment
	
}
