/*
 * Binds MerchandiseActivity.merchandiseItems to list rows, reading the activity's list on every
 * call, so the row count follows whatever the list holds when the ListView asks. Each row shows
 * the count, title and price of a CardProduct as the callback stored them.
 */
package com.elvotor.fuaidai.ui.activity.mine.store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.CardProduct;

/**
 * 套餐商品列表适配器<br>
 * 
 * 
 */
final class MerchandiseAdapter extends BaseAdapter {
	/** 商品列表项视图 */
	private MerchandiseViewHolder holder;

	/** 商品列表页面对象 */
	private MerchandiseActivity activity;

	MerchandiseAdapter(MerchandiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.merchandiseItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.merchandiseItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// New rows are inflated without a parent and get a holder stored in their tag; recycled
		// rows reuse that tag, so the holder field only points at the holder of the row being
		// bound.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.getBaseContext())
					.inflate(R.layout.item_merchandise_list, null);
			holder = new MerchandiseViewHolder(this);
			holder.countView = (TextView) convertView
					.findViewById(R.id.tv_merchandise_count_list);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_merchandise_title_list);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.tv_merchandise_price_list);
			convertView.setTag(holder);
		} else {
			holder = (MerchandiseViewHolder) convertView.getTag();
		}

		CardProduct merchandiseItem = (CardProduct) activity.merchandiseItems
				.get(position);

		holder.countView.setText(merchandiseItem.getCount());
		holder.titleView.setText(merchandiseItem.getTitle());
		holder.priceView.setText(merchandiseItem.getPrice());

		return convertView;
	}

}
