/*
 * Shows the members in activity.joiners, each row holding an avatar and a name. Each row is
 * inflated once from item_join_list and reused through a JoinViewHolder kept in the view tag. The
 * avatar is filled by passing the member's getAvatar() value to activity.imageLoader.display along
 * with the CircleImageView.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.ActivityMember;
import com.elvotor.fuaidai.ui.view.CircleImageView;

final class JoinListAdapter extends BaseAdapter {
	private JoinViewHolder holder;
	private JoinListActivity activity;

	JoinListAdapter(JoinListActivity paramJoinListActivity) {
		this.activity = paramJoinListActivity;
	}

	public final int getCount() {
		return this.activity.joiners.size();
	}

	public final Object getItem(int paramInt) {
		return this.activity.joiners.get(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int paramInt, View layout,
			ViewGroup paramViewGroup) {
		// Only a fresh row looks up its views. A reused row must carry the JoinViewHolder tag set
		// here, or the cast fails.
		if (layout == null) {
			layout = LayoutInflater.from(this.activity).inflate(
					R.layout.item_join_list, null);
			this.holder = new JoinViewHolder(this);
			this.holder.avatarView = ((CircleImageView) layout
					.findViewById(R.id.avatar_join_list));
			this.holder.nameView = ((TextView) layout
					.findViewById(R.id.tv_join_name_list));
			layout.setTag(this.holder);
		} else {
			this.holder = (JoinViewHolder) layout.getTag();
		}
		ActivityMember localActivityMember = (ActivityMember) this.activity.joiners
				.get(paramInt);
		// display is called on every bind, recycled rows included, with the current member's
		// avatar value.
		this.activity.imageLoader.display(this.holder.avatarView,
				localActivityMember.getAvatar());
		this.holder.nameView.setText(localActivityMember.getName());
		return layout;
	}
}
