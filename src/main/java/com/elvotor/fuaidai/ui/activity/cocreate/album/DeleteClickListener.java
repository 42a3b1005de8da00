/*
 * Removes the photo on the current viewer page from both the path list and the page views, and
 * records each removed index.
 */
package com.elvotor.fuaidai.ui.activity.cocreate.album;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	private PhotoActivity activity;

	DeleteClickListener(PhotoActivity activity_) {
		this.activity = activity_;
	}

	@Override
	public final void onClick(View v) {
		// 显示剩余图片长度为1，退出删除
		if (activity.views.size() == 1) {
			activity.imagePaths.clear();
			// Deleting the last photo empties the list, puts -1 first in the deleted indexes and
			// returns result 2 at once.
			activity.deletedIndexes.add(0, -1);
			Intent intent = activity.getIntent();
			intent.putStringArrayListExtra("imgList", activity.imagePaths);
			intent.putIntegerArrayListExtra("array_del", activity.deletedIndexes);
			Log.i(PhotoActivity.TAG, activity.imagePaths.toString());
			activity.setResult(2, intent);
			System.out.println("imgList-->" + activity.imagePaths.size());
			activity.finish();
		} else {
			// 删除信息
			activity.imagePaths.remove(activity.currentPosition);
			// Each recorded index is a position at the time of deletion. Deleting position 1 from
			// [a, b, c] records 1 and leaves [a, c], so deleting c next records 1 again.
			activity.deletedIndexes.add(activity.currentPosition);
			System.out.println("imgList-->" + activity.imagePaths.size());
			Log.i(PhotoActivity.TAG, "count:" + activity.currentPosition);
			// 更新数据
			activity.viewPager.removeAllViews();
			activity.views.remove(activity.currentPosition);
			activity.pagerAdapter.setPhotos(activity.views);
			Log.i(PhotoActivity.TAG, activity.imagePaths.toString());
			// Since getItemPosition returns POSITION_NONE, this rebuilds every page from the list
			// just passed to setPhotos.
			activity.pagerAdapter.notifyDataSetChanged();
		}
	}
}
