/*
 * Feeds a list view with rows for the activities held in SearchCocreateActivity.items, reading
 * that list on every call, so the row count and contents follow whatever the activity has added or
 * cleared. Each row is inflated once, and its child views are cached in a CocreateViewHolder
 * stored as the view's tag. A recycled row reuses that holder. Each row shows the title, the
 * formatted begin time, the address, the distance and a logo loaded through the activity's
 * imageLoader.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.CocreateActivityItem;
import com.elvotor.fuaidai.util.DateFormatUtil;

// 控件赋值
final class CocreateAdapter extends BaseAdapter {
	private SearchCocreateActivity activity;
	private CocreateViewHolder holder;

	CocreateAdapter(SearchCocreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A null convertView means no recycled row is available, so the row is inflated and its
		// views are looked up once. Otherwise the holder saved with setTag is reused, which avoids
		// repeated findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_lv_cocreate_type, null);
			holder = new CocreateViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_cocoreate_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_cocreate_type_title);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_cocreate_type_time);
			holder.address = (TextView) convertView
					.findViewById(R.id.tv_cocreate_type_addr);
			holder.distance = (TextView) convertView
					.findViewById(R.id.tv_cocreate_type_dist);
			convertView.setTag(holder);
		} else {
			holder = (CocreateViewHolder) convertView.getTag();
		}
		// The cast assumes each element of items is a CocreateActivityItem, the type
		// SearchCocreateRequestCallback adds.
		CocreateActivityItem info = (CocreateActivityItem) activity.items.get(position);
		holder.title.setText(info.getTitle());

		holder.time.setText(DateFormatUtil.formatWeekdayDateTime(info
				.getBeginTime()));
		holder.address.setText(info.getAddress());
		holder.distance.setText(info.getDistance());
		// 网络图片加载
		activity.imageLoader.display(holder.image, info.getLogo());
		return convertView;
	}
}
