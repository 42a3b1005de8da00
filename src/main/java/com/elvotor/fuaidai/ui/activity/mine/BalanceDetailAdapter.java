/*
 * Binds balance records held in the activity's items list to rows of a list view. getCount and
 * getItem read that list directly, so the rows reflect whatever the activity has added by the time
 * the adapter is asked. getView inflates a row only when no recycled view is passed in. It keeps
 * the row's four text views in a BalanceDetailViewHolder stored as the view's tag, so recycled
 * rows reuse them without looking them up again.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.BalanceRecord;

/**
 * 余额明细适配器
 */
final class BalanceDetailAdapter extends BaseAdapter {

    private BalanceDetailActivity activity;
    /**
     * Reassigned on each getView call, so it only refers to the holder of the row most recently
     * bound.
     */
    private BalanceDetailViewHolder holder;

    BalanceDetailAdapter(BalanceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id shifts when records are inserted before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            convertView = inflater.inflate(R.layout.item_account_detail_list, null);
            holder = new BalanceDetailViewHolder(this);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_account_list_desc);
            holder.moneyView = (TextView) convertView.findViewById(R.id.tv_account_list_money);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_account_list_time);
            holder.balanceView = (TextView) convertView.findViewById(R.id.tv_account_list_balance);
            // The tag is what the else branch reads back, so a recycled view reaching this method
            // must have been built here.
            convertView.setTag(holder);
        } else {
            holder = (BalanceDetailViewHolder) convertView.getTag();
        }

        // Every element of items is expected to be a BalanceRecord, as the balance callback adds;
        // any other type throws ClassCastException here.
        BalanceRecord balanceRecord = (BalanceRecord) this.activity.items.get(position);
        holder.descView.setText(balanceRecord.getDesc());
        holder.moneyView.setText(balanceRecord.getMoney());
        holder.timeView.setText(balanceRecord.getDatetime());
        holder.balanceView.setText(balanceRecord.getBalance());

        return convertView;
    }

}
