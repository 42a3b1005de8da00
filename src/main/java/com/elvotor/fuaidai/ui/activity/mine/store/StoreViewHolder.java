/*
 * Keeps a package row's picture and three text views in the row's tag so StoreAdapter looks them
 * up only once per inflated row.
 */
package com.elvotor.fuaidai.ui.activity.mine.store;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 浮爱商店页面(PullToRefreshListView)列表项
 * 
 */
final class StoreViewHolder {
	/** 套餐图片 */
	ImageView pictureView;

	/** 套餐标题 */
	TextView titleView;

	/** 套餐价格 */
	TextView priceView;

	/** 套餐已经销售数量 */
	TextView countView;

	StoreViewHolder(StoreAdapter adapter) {
	}

}
