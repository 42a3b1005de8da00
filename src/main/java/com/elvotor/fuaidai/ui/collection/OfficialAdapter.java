/*
 * Adapter over OfficialFragment's shared activities list, which it reads live on every call, so
 * items appended by ActivityListCallback appear after a rebind or notifyDataSetChanged. A row is
 * inflated once and its views are cached in an ItemViewHolder stored as the row's tag, and
 * recycled rows reuse that holder. Each row shows the title, formatted time, address, join count,
 * limit and logo, with the logo loaded through the fragment's BitmapUtils.
 */
package com.elvotor.fuaidai.ui.collection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.CocreateActivityItem;
import com.elvotor.fuaidai.util.DateFormatUtil;

final class OfficialAdapter extends BaseAdapter {

	private OfficialFragment fragment;
	/**
	 * One field is shared across getView calls and reassigned on each call, so it only ever refers
	 * to the holder of the row being bound.
	 */
	private ItemViewHolder holder;

	OfficialAdapter(OfficialFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final int getCount() {
		return this.fragment.activities.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.fragment.activities.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this.fragment.context).inflate(
					R.layout.item_lv_official_reservation, null);
			holder = new ItemViewHolder(this);
			holder.image = ((ImageView) convertView
					.findViewById(R.id.iv_official_image));
			holder.title = ((TextView) convertView
					.findViewById(R.id.iv_official_title));
			holder.time = ((TextView) convertView
					.findViewById(R.id.tv_official_time));
			holder.addr = ((TextView) convertView
					.findViewById(R.id.iv_official_addr));
			holder.join = ((TextView) convertView
					.findViewById(R.id.iv_official_join));
			holder.limit = ((TextView) convertView
					.findViewById(R.id.iv_official_limit));

			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		CocreateActivityItem item = (CocreateActivityItem) this.fragment.activities
				.get(position);
		holder.title.setText(item.getTitle());
		holder.time.setText(DateFormatUtil.formatWeekdayDateTime(item.getTime()));
		holder.addr.setText(item.getAddress());
		holder.join.setText(item.getJoincount());
		// Example: a limit of "50" is shown as "/50" after the join count.
		holder.limit.setText(String.format("/%s", new Object[] { item.getLimit() }));
		this.fragment.imageLoader.display(holder.image, item.getLogo());

		return convertView;
	}
}
