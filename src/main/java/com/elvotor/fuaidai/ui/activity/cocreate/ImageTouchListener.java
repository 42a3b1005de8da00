package com.elvotor.fuaidai.ui.activity.cocreate;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.elvotor.fuaidai.ui.activity.ImageShowActivity;

/**
 * Opens the current image only when the finger lifts less than 5 px horizontally from where it
 * went down.
 */
final class ImageTouchListener implements android.view.View.OnTouchListener {
	private float downX;
	private float moveX;
	private float touchSlop;
	private CocreateDetailActivity activity;

	ImageTouchListener(CocreateDetailActivity paramCocreateDetailActivity) {
		this.activity = paramCocreateDetailActivity;
		this.downX = 0.0F;
		this.moveX = 0.0F;
		this.touchSlop = 5.0F;
	}

	public final boolean onTouch(View paramView, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		default:
			return false;
		// Returning false on down leaves the event to the view, so swipes still reach it.
		case MotionEvent.ACTION_DOWN:
			this.downX = motionEvent.getX();
			return false;
		case MotionEvent.ACTION_UP:
		}
		this.moveX = motionEvent.getX();
		// A tap without horizontal movement opens the current image
		if (Math.abs(this.downX - this.moveX) < this.touchSlop) {
			// The index from imagePager.getCurrentItem() must exist in getPictures(). For example, down at 100
			// and up at 103 opens the image, while up at 110 resets both positions.
			int currentItem = activity.imagePager.getCurrentItem();
			Intent intent = new Intent(activity, ImageShowActivity.class);
			intent.putExtra("image_uri",
					(String) activity.activityInfo.getPictures().get(
							currentItem));
			activity.startActivity(intent);
			return true;
		}
		this.downX = 0.0F;
		this.moveX = 0.0F;
		return false;
	}
}
