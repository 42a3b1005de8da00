/*
 * ImageView that clips its drawing to the largest centred circle. onDraw rebuilds the path on
 * every draw from the current size, clips the canvas, lets ImageView draw and then restores the
 * canvas.
 */
package com.elvotor.fuaidai.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像）：图片裁剪为视图内最大的圆
 */
public class CircleImageView extends ImageView {
	private Path circle = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		circle.reset();
		// Example: a 100×60 view gives centre (50, 30) and radius 30.
		circle.addCircle(getWidth() / 2F, getHeight() / 2F, Math.min(getWidth(), getHeight()) / 2F, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(circle);
		super.onDraw(canvas);
		canvas.restore();
	}
}
