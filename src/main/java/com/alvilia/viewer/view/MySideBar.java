/*
 * Vertical A to Z bar that splits its height into 26 equal slots, highlights the touched letter
 * and reports each change of letter to a listener.
 */
package com.alvilia.viewer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧A-Z字母索引条，触摸到的字母交给OnTouchingLetterChangedListener
 */
public class MySideBar extends View {
	private static final String[] letters = { "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z" };
	private OnTouchingLetterChangedListener listener;
	/**
	 * -1 means no letter is touched, so every letter is drawn gray.
	 */
	private int choose = -1;
	private Paint paint = new Paint();

	public MySideBar(Context context) {
		super(context);
	}

	public MySideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer division, e.g. a height of 520 gives 20 px per letter and 16 px text.
		int singleHeight = getHeight() / letters.length;
		paint.setAntiAlias(true);
		paint.setTextSize(singleHeight * 0.8f);
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.RED : Color.DKGRAY);
			float x = (getWidth() - paint.measureText(letters[i])) / 2;
			// The y value is the baseline, so letter i sits at the bottom of its slot, e.g. 20, 40
			// and so on.
			canvas.drawText(letters[i], x, singleHeight * (i + 1), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// E.g. y 105 in a 520 px bar gives 5.25, cut to 5, which is F.
		int c = (int) (event.getY() / getHeight() * letters.length);
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
		} else if (c != choose && c >= 0 && c < letters.length) {
			choose = c;
			if (listener != null) {
				listener.onTouchingLetterChanged(letters[c]);
			}
		}
		invalidate();
		// Returning true keeps the whole gesture coming to this view.
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
