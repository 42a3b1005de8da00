/*
 * Binds the card-bag entries in the activity's items list to list rows showing count, title and
 * price. The adapter keeps no copy of its own: getCount and getItem read the activity's list,
 * which CardbagListCallback appends to. Row views are inflated once and recycled through a
 * CardbagViewHolder kept in each view's tag.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.CardProduct;

/**
 * 卡包适配器
 */
final class CardbagAdapter extends BaseAdapter {

    private CardbagActivity activity;
    /**
     * Overwritten on each getView call, so it only refers to the holder of the row most recently
     * bound.
     */
    private CardbagViewHolder holder;

    CardbagAdapter(CardbagActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change when items are inserted earlier in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.activity.getBaseContext());
            convertView = inflater.inflate(R.layout.item_merchandise_list, null);
            holder = new CardbagViewHolder(this);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_merchandise_count_list);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_merchandise_title_list);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_merchandise_price_list);
            convertView.setTag(holder);
        } else {
            holder = (CardbagViewHolder) convertView.getTag();
        }

        // Each element must be a CardProduct, which is all CardbagListCallback adds; any other
        // type would throw ClassCastException.
        CardProduct cardProduct = (CardProduct) this.activity.items.get(position);
        // The activityid the callback parses is kept in the item but not shown in the row.
        holder.countView.setText(cardProduct.getCount());
        holder.titleView.setText(cardProduct.getTitle());
        holder.priceView.setText(cardProduct.getPrice());

        return convertView;
    }

}
