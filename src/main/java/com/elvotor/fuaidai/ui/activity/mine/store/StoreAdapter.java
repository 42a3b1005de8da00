/*
 * Binds FuaiStoreActivity.storeItems to rows, reading the activity's list directly so the row
 * count follows it. Each row shows the title, the price prefixed with ￥ ("99" becomes ￥99) and the
 * sale count ("12" becomes 12人购买), with the picture loaded by the activity's shared BitmapUtils.
 */
package com.elvotor.fuaidai.ui.activity.mine.store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.StoreItem;

/**
 * 浮爱商店列表适配器
 * 
 */
final class StoreAdapter extends BaseAdapter {
	/** 列表项视图 */
	private StoreViewHolder holder;

	/** 页面对象 */
	private FuaiStoreActivity activity;

	StoreAdapter(FuaiStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.storeItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.storeItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Fresh rows inflate without a parent and store a holder in their tag; recycled rows take
		// the holder from the tag, so the holder field just points at the row being bound.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.getBaseContext())
					.inflate(R.layout.item_store_list, null);
			holder = new StoreViewHolder(this);
			holder.pictureView = (ImageView) convertView
					.findViewById(R.id.img_list_store);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_list_store_title);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.tv_list_store_price);
			holder.countView = (TextView) convertView
					.findViewById(R.id.tv_list_store_count_buy);
			convertView.setTag(holder);
		} else {
			holder = (StoreViewHolder) convertView.getTag();
		}

		StoreItem storeItem = (StoreItem) activity.storeItems.get(position);

		holder.titleView.setText(storeItem.getTitle());
		holder.priceView.setText(String.format("￥%s", storeItem.getPrice()));
		holder.countView.setText(String.format("%s人购买", storeItem.getSaleCount()));

		// 加载图片
		activity.imageLoader.display(holder.pictureView, storeItem.getPicture());

		return convertView;
	}

}
