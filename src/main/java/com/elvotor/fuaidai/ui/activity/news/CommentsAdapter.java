/*
 * Feeds the comments of CommentsNewsActivity to its list view. It reads the activity's comments
 * list on every call, so rows appended by the response callback appear once notifyDataSetChanged
 * runs. Each row is inflated once and its views are cached in a CommentViewHolder stored as the
 * view tag. The row is then refilled with name, formatted time, content and avatar for whatever
 * position it is reused at.
 */
package com.elvotor.fuaidai.ui.activity.news;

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
	
	private CommentsNewsActivity activity;
	
	CommentsAdapter(CommentsNewsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.comments.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.comments.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across a refresh that clears the
		// list.
		return position;
	}
	
	private CommentViewHolder holder;

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// A null convertView means no row is free for reuse; otherwise the row was built here
		// before and its tag is a CommentViewHolder.
		if(convertView == null)
		{
			convertView = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.item_comments_lv, null);
			holder = new CommentViewHolder(this);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.iv_comments_avatar);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_comments_name);
			holder.timeView = (TextView)convertView.findViewById(R.id.tv_comments_time);
			holder.contentView = (TextView)convertView.findViewById(R.id.tv_comments_content);
			
			convertView.setTag(holder);
		}else
		{
			holder = (CommentViewHolder)convertView.getTag();
		}
		
		CommentItem item =  (CommentItem)activity.comments.get(position);
		
		holder.nameView.setText(item.getName());
		holder.timeView.setText(DateFormatUtil.formatDateTime(item.getDatetime()));
		holder.contentView.setText(item.getContent());
		
		activity.imageLoader.display(holder.avatarView, item.getAvatar());
		
		return convertView;
	}
}
