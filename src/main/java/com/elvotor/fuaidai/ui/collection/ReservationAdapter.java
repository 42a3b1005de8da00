/*
 * Binds the reservation fragment's items, cast to CocreateActivityItem, to rows showing title,
 * formatted time, address, logo and a score button. The data lives only in fragment.items, so the
 * adapter shows whatever the callback has appended so far.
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

final class ReservationAdapter extends BaseAdapter {
	ReservationFragment fragment;

	ReservationAdapter(ReservationFragment fra) {
		this.fragment = fra;
	}

	@Override
	public final int getCount() {

		return fragment.items.size();
	}

	@Override
	public final Object getItem(int pos) {
		return fragment.items.get(pos);
	}

	@Override
	public final long getItemId(int pos) {

		return pos;
	}

	private ReservationViewHolder holder;

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {

		View aconvertView = convertView;
		// A null convertView means a fresh row: its five child views are looked up once and kept
		// in the holder tag.
		if (convertView == null) {
			aconvertView = LayoutInflater.from(fragment.context).inflate(
					R.layout.item_lv_reservation, null);
			holder = new ReservationViewHolder(
					ReservationAdapter.this);
			holder.image = (ImageView) aconvertView
					.findViewById(R.id.iv_myreservation_image);
			holder.title = (TextView) aconvertView
					.findViewById(R.id.tv_myreservation_type_title);
			holder.time = (TextView) aconvertView
					.findViewById(R.id.tv_myreservation_type_time);
			holder.address = (TextView) aconvertView
					.findViewById(R.id.tv_myreservation_type_addr);
			holder.score = (TextView) aconvertView
					.findViewById(R.id.tv_myreservation_go_score);
			aconvertView.setTag(holder);
		} else {
			holder = (ReservationViewHolder) aconvertView
					.getTag();
		}

		CocreateActivityItem item = (CocreateActivityItem) fragment.items
				.get(pos);
		holder.title.setText(item.getTitle());
		holder.time.setText(DateFormatUtil.formatWeekdayDateTime(item.getTime()));
		holder.address.setText(item.getAddress());
		fragment.imageLoader.display(holder.image, item.getLogo());
		String commented = item.getCommented();
		// A commented value of "1" shows the done label and makes the button not clickable. Any
		// other value, null included, shows the rating label and attaches a listener that carries
		// this row's item to the score screen.
		if ("1".equals(commented)) {
			holder.score.setText("已评价");
			holder.score.setClickable(false);
		} else {
			holder.score.setText("评价");

			holder.score.setOnClickListener(new ScoreClickListener(
					ReservationAdapter.this, item));
		}
		return aconvertView;
	}

}
