/*
 * Touch listener that tracks the distance between the first two pointers and calls zoomOut when it
 * grows or zoomIn when it shrinks.
 */
package com.alvilia.viewer.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 两指缩放：手指张开调用zoomOut，合拢调用zoomIn
 */
public abstract class ZoomView<V extends View> implements View.OnTouchListener {
	protected V view;
	private float oldDist;

	public ZoomView(V view) {
		this.view = view;
		// Registering here replaces any touch listener the view had.
		view.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getPointerCount() < 2) {
			// Returning false leaves single-finger touches to the view itself.
			return false;
		}
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		float newDist = (float) Math.sqrt(dx * dx + dy * dy);
		// Only a move with an earlier distance is compared; the first event only records the
		// distance.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && oldDist > 0) {
			if (newDist > oldDist) {
				zoomOut();
			} else if (newDist < oldDist) {
				zoomIn();
			}
		}
		// Stored after every event, so each move is compared with the one just before it.
		oldDist = newDist;
		return true;
	}

	protected abstract void zoomIn();

	protected abstract void zoomOut();
}
