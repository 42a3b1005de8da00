/*
 * Binds the fragment's items list to rows that show each item's picture, through the fragment's
 * image loader, and its title. The adapter keeps no data of its own, so count and positions always
 * follow fragment.items.
 */
package com.elvotor.fuaidai.ui.collection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.CollectItem;

/**
 * 收藏界面
 * 
 */
final class CollectionAdapter extends BaseAdapter {

	private CollectionFragment fragment;

	CollectionAdapter(CollectionFragment fra) {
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

		// The row id is just the position, so ids are not stable when the list changes.
		return pos;
	}

	private CollectionViewHolder holder;

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {

		View aconvertView = convertView;

		// A row is inflated only when no recycled view is offered, and its holder is stored as the
		// view tag. Reused rows then skip the findViewById lookups.
		if (aconvertView == null) {
			aconvertView = LayoutInflater.from(fragment.context).inflate(
					R.layout.item_collection_lv, null);
			holder = new CollectionViewHolder(CollectionAdapter.this);
			holder.icon = (ImageView) aconvertView
					.findViewById(R.id.iv_collect_img_list);
			holder.title = (TextView) aconvertView
					.findViewById(R.id.tv_collect_title_list);
			aconvertView.setTag(holder);
		} else {
			holder = (CollectionViewHolder) aconvertView.getTag();
		}
		CollectItem item = fragment.items.get(pos);

		fragment.imageLoader.display(holder.icon, item.getPicture());
		holder.title.setText(item.getTitle());

		return aconvertView;
	}

}
