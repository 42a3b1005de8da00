/*
 * Supplies list rows from the activities list held by CocreateListFragment. The adapter reads that
 * list on every call rather than keeping a copy, so the count and items always follow its current
 * contents. Each row is inflated once and its child views are cached in a ViewHolder stored as the
 * row's tag. On every bind the row gets the item's title, formatted time, address, distance, and
 * an image loaded through the fragment's imageLoader.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.CocreateActivityItem;
import com.elvotor.fuaidai.util.DateFormatUtil;

final class CocreateTypeAdapter extends BaseAdapter {
    private CocreateListFragment source;
    private ViewHolder holder;

    CocreateTypeAdapter(CocreateListFragment cocreateFragment) {
        source = cocreateFragment;
    }

    @Override
    public final int getCount() {
        return source.activities.size();
    }

    @Override
    public final Object getItem(int arg0) {
        return source.activities.get(arg0);
    }

    @Override
    public final long getItemId(int arg0) {
        // The position doubles as the id, so ids change whenever items before it are added or
        // removed.
        return arg0;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is null only when the list has no row to recycle. The layout is then
        // inflated and its views are looked up once.
        if (convertView == null) {
            convertView = LayoutInflater.from(source.context).inflate(
                    R.layout.item_lv_cocreate_type, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_cocoreate_image);
            holder.title = (TextView) convertView.findViewById(R.id.tv_cocreate_type_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_cocreate_type_time);
            holder.address = (TextView) convertView.findViewById(R.id.tv_cocreate_type_addr);
            holder.distance = (TextView) convertView.findViewById(R.id.tv_cocreate_type_dist);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder as its tag, so the findViewById lookups
            // are skipped.
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast expects every element of activities to be a CocreateActivityItem; any other
        // type throws ClassCastException here.
        CocreateActivityItem item = (CocreateActivityItem) source.activities.get(position);
        holder.title.setText(item.getTitle());
        holder.time.setText(DateFormatUtil.formatWeekdayDateTime(item.getTime()));
        holder.address.setText(item.getAddress());
        holder.distance.setText(item.getDistance());

        // 加载图片
        source.imageLoader.display(holder.image, item.getImageUrl());
        return convertView;
    }
}
