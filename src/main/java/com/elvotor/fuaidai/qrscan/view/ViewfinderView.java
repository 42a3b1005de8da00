/*
 * Draws the scanning overlay over the camera preview: a mask around the framing rectangle from
 * CameraManager, green corner brackets, a scan line that steps down the frame, a hint text below
 * it, and dots for candidate result points. addPossibleResultPoint collects points between frames.
 * Each onDraw draws that set as large dots and keeps it one more frame as small faded dots. onDraw
 * schedules its own redraw every 10 ms, so the animation runs without outside calls.
 */
package com.elvotor.fuaidai.qrscan.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.qrscan.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public final class ViewfinderView extends View {
	private static float density;

	/**
	 * Set on the first onDraw that has a frame, so the scan line starts at frame.top once and then
	 * keeps its position across redraws.
	 */
	private boolean rectInitialized;
	private int cornerLength;
	private int scanLineY;
	private Paint paint;
	private Bitmap resultBitmap;
	private final int maskColor;
	private final int resultColor;
	private final int possibleResultColor;
	private Collection possibleResultPoints;
	/**
	 * Holds the set drawn large on the previous frame, which is drawn again small and faded; it is
	 * null when that frame had no points.
	 */
	private Collection lastPossibleResults;

	public ViewfinderView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// 获取当前手机屏幕的densitydpi
		density = context.getResources().getDisplayMetrics().density;
		// 将dp转换成像素
		cornerLength = (int) (20.0f * density);

		paint = new Paint();
		final Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		possibleResultColor = resources
				.getColor(R.color.possible_result_points);
		possibleResultPoints = new HashSet(5);
	}

	public final void clearResultBitmap() {
		resultBitmap = null;
		invalidate();
	}

	public final void addPossibleResultPoint(final ResultPoint point) {
		possibleResultPoints.add(point);
	}

	@Override
	public final void onDraw(final Canvas canvas) {
		// 获取截图框的rect
		final Rect frame = CameraManager.get().getFramingRect();
		// With no framing rectangle nothing is drawn, and the postInvalidateDelayed call at the
		// end is skipped, so the animation stops until something else invalidates the view.
		if (frame == null)
			return;
		if (!rectInitialized) {
			rectInitialized = true;
			scanLineY = frame.top;
		}
		// 宽和高
		final int width = canvas.getWidth();
		final int height = canvas.getHeight();

		// 绘制背景阴影部分
		paint.setColor(maskColor);
		// Four rectangles tile the canvas outside the frame. The +1 on the right and bottom treats
		// those edges as inclusive, so with left 100 and right 300 the clear area spans pixels 100
		// through 300.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
				paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		// Each corner is two green bars inside the frame, one horizontal and one vertical,
		// cornerLength long and 10 px thick; at density 2.0 cornerLength is 40 px.
		paint.setColor(Color.GREEN);

		// 对四个角的绘制
		canvas.drawRect(frame.left, frame.top, frame.left + cornerLength,
				frame.top + 10, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + 10, frame.top
				+ cornerLength, paint);
		canvas.drawRect(frame.right - cornerLength, frame.top, frame.right,
				frame.top + 10, paint);
		canvas.drawRect(frame.right - 10, frame.top, frame.right, frame.top
				+ cornerLength, paint);
		canvas.drawRect(frame.left, frame.bottom - 10, frame.left
				+ cornerLength, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - cornerLength,
				frame.left + 10, frame.bottom, paint);
		canvas.drawRect(frame.right - cornerLength, frame.bottom - 10,
				frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - 10, frame.bottom - cornerLength,
				frame.right, frame.bottom, paint);

		// 绘制移动的扫描线
		scanLineY += 5;
		// The line moves 5 px per draw and wraps to frame.top once it reaches frame.bottom, so a
		// 500 px tall frame takes 100 draws per sweep.
		if (scanLineY >= frame.bottom)
			scanLineY = frame.top;
		canvas.drawRect(frame.left + 5, scanLineY - 3, frame.right - 5,
				scanLineY + 3, paint);

		paint.setColor(Color.WHITE);
		// 文字大小 dp--->像素
		paint.setTextSize(16.0f * density);
		// setAlpha comes after setColor because setColor resets alpha; the text is white at 64 of
		// 255 and sits 30 dp below the frame.
		paint.setAlpha(64);
		paint.setTypeface(Typeface.create("System", Typeface.BOLD));
		final String text = getResources().getString(R.string.scan_text);
		canvas.drawText(text, frame.left, frame.bottom + 30.0f * density,
				paint);
		final Collection<ResultPoint> currentPossible = possibleResultPoints;
		final Collection<ResultPoint> currentLast = lastPossibleResults;
		if (currentPossible.isEmpty())
			lastPossibleResults = null;
		else {
			// Swapping in a fresh set here means each point is drawn large on one frame only; the
			// set just taken becomes lastPossibleResults.
			possibleResultPoints = new HashSet<ResultPoint>(5);
			lastPossibleResults = currentPossible;
			paint.setAlpha(255);
			paint.setColor(possibleResultColor);
			final Iterator<ResultPoint> iterator = currentPossible.iterator();
			while (iterator.hasNext()) {
				final ResultPoint point = iterator.next();
				final float x = frame.left + point.getX();
				final float y = frame.top;
				canvas.drawCircle(x, y + point.getY(), 6.0f, paint);
			}
		}
		// currentLast was read before the swap, so this draws the previous frame's points at
		// radius 3 and half alpha, after the new ones at radius 6.
		if (currentLast != null) {
			paint.setAlpha(127);
			paint.setColor(possibleResultColor);
			final Iterator<ResultPoint> lastIterator = currentLast.iterator();
			while (lastIterator.hasNext()) {
				final ResultPoint lastPoint = lastIterator.next();
				final float lastX = frame.left + lastPoint.getX();
				final float lastY = frame.top;
				canvas.drawCircle(lastX, lastY + lastPoint.getY(), 3.0f, paint);
			}
		}
		postInvalidateDelayed(10L, frame.left, frame.top, frame.right,
				frame.bottom);
	}

}
