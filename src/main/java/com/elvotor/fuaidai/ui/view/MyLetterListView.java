/*
 * Draws the index labels top to bottom in equal slots and reports touches through LetterListener.
 * onTouchEvent maps the finger's y to a slot and calls the listener only when the slot changes, so
 * dragging within one slot gives a single call. Lifting or cancelling clears the last slot, so
 * pressing the same label again reports it again.
 */
package com.elvotor.fuaidai.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引栏：定位、热门、全部和 A-Z（与城市列表的分组标题相同）
 */
public class MyLetterListView extends View {
	private static final String[] LETTERS = { "定位", "热门", "全部", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private LetterListener listener;
	/**
	 * -1 means no slot has been reported in the current gesture.
	 */
	private int touchedIndex = -1;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyLetterListView(Context context) {
		super(context);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnLetterChangeListener(LetterListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float slot = getHeight() / (float) LETTERS.length;
		paint.setColor(Color.GRAY);
		// Text is 80% of a slot but never larger than 12sp. Example: a height of 580 px gives 29
		// slots of 20 px and a text size of min(16 px, 12sp).
		paint.setTextSize(Math.min(slot * 0.8F, 12 * getResources().getDisplayMetrics().scaledDensity));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			// The baseline sits at (slot + text size) / 2 within each slot; with slot 20 and size
			// 16 the first label's baseline is at y=18.
			canvas.drawText(LETTERS[i], getWidth() / 2F, slot * i + (slot + paint.getTextSize()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: height 580 and y 250 give 250 / 580 × 29 ≈ 12.5, cast to 12, which is "J";
		// out-of-range indexes are ignored below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touchedIndex = -1;
		} else if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && index != touchedIndex
				&& index >= 0 && index < LETTERS.length) {
			touchedIndex = index;
			if (listener != null) {
				listener.onLetterChanged(LETTERS[index]);
			}
		}
		// Returning true keeps the whole gesture coming to this view.
		return true;
	}
}
