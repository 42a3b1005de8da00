/*
 * Holds a goods row's three text views in the row's tag so recycled rows skip findViewById.
 */
package com.elvotor.fuaidai.ui.activity.mine.store;

import android.widget.TextView;

/**
 * 套餐商品列表列表项<br>
 * 
 * 
 */
final class MerchandiseViewHolder {
	/** 商品数量 */
	TextView countView;
	
	/** 商品标题 */
	TextView titleView;
	
	/** 商品价格 */
	TextView priceView;

	MerchandiseViewHolder(MerchandiseAdapter adapter) {
	}
}
