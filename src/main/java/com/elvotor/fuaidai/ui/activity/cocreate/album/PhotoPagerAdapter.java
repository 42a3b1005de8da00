/*
 * Pager adapter over a list of ready-made image views, where each page object is the view itself.
 */
package com.elvotor.fuaidai.ui.activity.cocreate.album;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

final class PhotoPagerAdapter extends android.support.v4.view.PagerAdapter {
	private ArrayList photos;
	/** 项目数量*/
	private int count;

	public PhotoPagerAdapter(PhotoActivity activity_, ArrayList photos_) {
		photos = photos_;
		// getCount returns this cached size, so changes to the list show up only after setPhotos.
		this.count = ((photos_ == null ? 0 : photos_.size()));
	}

	/** 获取项目数量*/
	@Override
	public final int getCount() {
		return count;
	}

	/** 添加并返回指定位置的视图*/
	@Override
	public final Object instantiateItem(View container, int pos) {
		// A failed addView is ignored. The same view is returned either way and is matched by
		// identity in isViewFromObject(View, Object).
		try {
			((ViewPager) container).addView((View) photos.get(pos % count), 0);
		} catch (Exception localException) {
		}
		// pos % count maps the position into the list; while count is 0 the pager requests no
		// page.
		return photos.get(pos % count);
	}

	public final void setPhotos(ArrayList newImages) {
		photos = newImages;
		count = (newImages == null ? 0 : newImages.size());
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		return (view == obj);
	}

	@Override
	public final int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, which
		// the delete button relies on after it removes a view.
		return POSITION_NONE;
	}

	/** 移除指定位置的视图 */
	@Override
	public final void destroyItem(View container, int pos, Object object) {
		((ViewPager) container).removeView((View) photos.get(pos % count));
	}

}
