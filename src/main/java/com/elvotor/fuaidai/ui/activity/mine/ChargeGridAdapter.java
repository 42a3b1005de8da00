/*
 * Adapter for the charge package grid. It reads ChongzhiActivity's chargeList and selectedFlags
 * directly, so the activity owns the data and must call notifyDataSetChanged after changing either
 * list. getView reuses rows through a ChargeViewHolder stored as the view's tag, and paints the
 * selected or unselected background from the flag at the same index.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.PackageItem;

final class ChargeGridAdapter extends BaseAdapter{
	
	private ChargeViewHolder holder;
	private ChongzhiActivity activity;

	public ChargeGridAdapter(ChongzhiActivity activity, Context context) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// The count follows chargeList alone; selectedFlags may be shorter.
		return activity.chargeList.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.chargeList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
		{
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_charge_mygv, null);
			holder = new ChargeViewHolder(this);
			holder.moneyView = (TextView) convertView.findViewById(R.id.tv_charge_money);
			holder.descView = (TextView) convertView.findViewById(R.id.tv_charge_desc);
			convertView.findViewById(R.id.layout_charge_mygv);
			
			// Keeping the holder as the tag lets a reused row skip the findViewById lookups.
			convertView.setTag(holder);
			
		} else
		{
			holder = (ChargeViewHolder) convertView.getTag();
			
		}
		
		// The cast assumes chargeList holds only PackageItem objects.
		PackageItem chargeItem = (PackageItem) activity.chargeList.get(position);
		holder.moneyView.setText(chargeItem.getMoney());
		holder.descView.setText(chargeItem.getDesc());
		
		// A position with no flag keeps whatever background the view already has, which for a
		// reused view is the one from its last row.
		if(position < activity.selectedFlags.size())
		{
			Boolean selected = (Boolean) activity.selectedFlags.get(position);
			
			if(selected.booleanValue())
			{
				convertView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_charge_select_layout));
				
			}else
			{
				convertView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_charge_unselect_layout));
			
			}
		}
			
		
		return convertView;
	}

}
