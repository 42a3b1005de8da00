/*
 * Binds the activity's shared comments list to rows of a list view. getCount and getItem read
 * activity.comments directly. getView inflates a row only when no recycled view is given, caches
 * its child views in a CommentViewHolder stored as the row's tag, then fills name, formatted time,
 * content and avatar on every call.
 */
package com.elvotor.fuaidai.ui.activity.voice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.CommentItem;
import com.elvotor.fuaidai.ui.view.CircleImageView;
import com.elvotor.fuaidai.util.DateFormatUtil;

final class CommentsAdapter extends BaseAdapter {
    private CommentsVoiceActivity activity;
    /**
     * Reassigned on every getView call; it only holds the holder of the row currently being bound.
     */
    private CommentViewHolder viewHolder;

    CommentsAdapter(CommentsVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.comments.size();
    }

    @Override
    public final Object getItem(int i) {
        return activity.comments.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position itself serves as the id.
        return i;
    }

    @Override
    public final View getView(int i, View v, ViewGroup vgroup) {
        if (v == null) {
            // A null convertView means there is no recycled row, so the holder is built and tagged
            // only here; recycled rows take it back from their tag.
            v = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.item_comments_lv, null);
            viewHolder = new CommentViewHolder();
            viewHolder.avatarView = (CircleImageView) v.findViewById(R.id.iv_comments_avatar);
            viewHolder.nameView = (TextView) v.findViewById(R.id.tv_comments_name);
            viewHolder.timeView = (TextView) v.findViewById(R.id.tv_comments_time);
            viewHolder.contentView = (TextView) v.findViewById(R.id.tv_comments_content);
            v.setTag(viewHolder);
        } else {
            viewHolder = (CommentViewHolder) v.getTag();
        }
        CommentItem comment = (CommentItem) activity.comments.get(i);
        viewHolder.nameView.setText(comment.getName());
        viewHolder.timeView.setText(DateFormatUtil.formatDateTime(comment.getDatetime()));
        viewHolder.contentView.setText(comment.getContent());
        activity.imageLoader.display(viewHolder.avatarView, comment.getAvatar());
        return v;
    }
}
