/*
 * Feeds the comment list of the co-create detail screen, reading
 * activity.activityInfo.getComments() anew on every call, so the count and rows follow whatever
 * that list holds when the list view asks. getView reuses row views through a
 * CocreateCommentViewHolder kept in the view tag. It binds score, name, formatted time and
 * content. It then sets the content view's height from an estimate of how many lines the text will
 * take.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.support.v4.app.ValidateUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.CommentBean;
import com.elvotor.fuaidai.util.DateFormatUtil;

final class CocreateCommentAdapter extends BaseAdapter {
	/**
	 * Holds the holder of the row bound last; every getView call overwrites it, so it only has
	 * meaning inside one call.
	 */
	private CocreateCommentViewHolder holder;
	private CocreateDetailActivity activity;

	CocreateCommentAdapter(CocreateDetailActivity paramCocreateDetailActivity) {
		this.activity = paramCocreateDetailActivity;
	}

	public final int getCount() {
		return this.activity.activityInfo.getComments().size();
	}

	public final Object getItem(int paramInt) {
		return this.activity.activityInfo.getComments().get(paramInt);
	}

	public final long getItemId(int paramInt) {
		// The position doubles as the id, so an id follows the row's place in the list, not the
		// comment.
		return paramInt;
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		// Only a fresh row inflates the layout and looks up its four views. A recycled row gets
		// them back from its tag, which is why setTag must run on the fresh path.
		if (paramView == null) {
			paramView = LayoutInflater.from(
					this.activity.getBaseContext()).inflate(
					R.layout.item_cocreate_detail_pingjia,
					null);
			this.holder = new CocreateCommentViewHolder(this);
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
			this.holder = (CocreateCommentViewHolder) paramView
					.getTag();
		}
		CommentBean localCommentBean = (CommentBean) this.activity
				.activityInfo.getComments().get(paramInt);
		// Float.parseFloat throws on a score that is not a number, which fails the whole row bind.
		this.holder.ratingBar.setRating(Float
				.parseFloat(localCommentBean.getScore()));
		this.holder.nameView.setText(localCommentBean.getName());
		this.holder.timeView.setText(DateFormatUtil.formatDateTime(localCommentBean.getDatetime()));
		this.holder.contentView.setText(localCommentBean.getContent());
		// The cast holds only while the content view's parent in this row layout is a
		// LinearLayout.
		LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) this.holder.contentView
				.getLayoutParams();
		// Size the content view by the number of lines, about 20 characters each
		String[] lines = localCommentBean.getContent().split("\n");
		// The count starts at 1, then each newline-separated piece adds its length divided by 20,
		// truncated, plus one.
		int lineCount = 1;
		if ((lines.length > 1) || (localCommentBean.getContent().length() > 20)) {
			for (int j = 0; j < lines.length; j++) {
				lineCount += (int) (lines[j].length() / 20.0F) + 1;
			}
		}
		// A single line under 20 characters gets the fixed 50 size. Exactly 20 characters takes
		// the other branch with lineCount = 1.
		if ((lineCount < 2) && (localCommentBean.getContent().length() < 20)) {
			localLayoutParams.height = (ValidateUtil
					.dip2px(this.activity.getBaseContext(), 50.0F));
		} else {
			// For example, one 45-character line gives lineCount = 4, so sp2px receives 60.
			localLayoutParams.height = (
					ValidateUtil.sp2px(this.activity.getBaseContext(), 15 * lineCount)
					+ ValidateUtil.dip2px(this.activity.getBaseContext(), 40.0F));
		}

		// The params object was changed in place; setting it back applies the new height, so a
		// recycled row does not keep the previous comment's height.
		this.holder.contentView.setLayoutParams(localLayoutParams);
		return paramView;
	}
}
