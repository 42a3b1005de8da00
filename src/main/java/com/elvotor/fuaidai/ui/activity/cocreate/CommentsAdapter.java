/*
 * Backs the full comments list with activity.comments, which CommentsCallback appends to as pages
 * arrive. Each row is inflated once from item_cocreate_comments_pingjia and reused through a
 * CommentsViewHolder in the view tag. Each call rebinds rating, name, formatted time and content.
 * Unlike CocreateCommentAdapter, it leaves the content view at the height its layout gives it.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.CommentBean;
import com.elvotor.fuaidai.util.DateFormatUtil;

final class CommentsAdapter extends BaseAdapter {
	private CommentsViewHolder holder;
	private CommentsCocreateActivity activity;

	CommentsAdapter(CommentsCocreateActivity paramCommentsCocreateActivity) {
		this.activity = paramCommentsCocreateActivity;
	}

	/**
	 * Count and items are read from the shared list live on each call, so rows the callback adds
	 * appear only when the list view next asks.
	 */
	public final int getCount() {
		return this.activity.comments.size();
	}

	public final Object getItem(int paramInt) {
		return this.activity.comments.get(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int paramInt, View  paramView,
			ViewGroup  paramViewGroup) {
		// A null view means there is no row to recycle. Inflating with a null parent drops the
		// layout root's own layout params.
		if (paramView == null) {
			paramView = LayoutInflater.from(activity.getBaseContext())
					.inflate(R.layout.item_cocreate_comments_pingjia,
					null);
			this.holder = new CommentsViewHolder(this);
			this.holder.ratingBar = ((RatingBar) paramView
					.findViewById(R.id.rb_cocreate_lv));
			this.holder.nameView = ((TextView) paramView
					.findViewById(R.id.tv_cocreate_name_lv));
			this.holder.timeView = ((TextView) paramView
					.findViewById(R.id.tv_cocreate_time_lv));
			this.holder.contentView = ((TextView) paramView
					.findViewById(R.id.tv_cocreate_content_lv));
			paramView.setTag(this.holder);
		} else {
			this.holder = (CommentsViewHolder) paramView
					.getTag();
		}
		CommentBean localCommentBean = (CommentBean) this.activity.comments
				.get(paramInt);
		// A score that Float.parseFloat cannot read throws and fails the whole getView call.
		this.holder.ratingBar.setRating(Float
				.parseFloat(localCommentBean.getScore()));
		this.holder.nameView.setText(localCommentBean.getName());
		this.holder.timeView.setText(DateFormatUtil.formatDateTime(localCommentBean.getDatetime()));
		this.holder.contentView.setText(localCommentBean.getContent());
		return paramView;
	}
}
