/*
 * Two-state switch drawn from three bitmaps, with state kept in isSwitchOn; a tap flips the state,
 * redraws and calls the listener with the new value.
 */
package com.alvilia.viewer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch: a background with a slip button at its right end when on, at its left when
 * off; a tap turns it over and tells the listener.
 */
public class MySlipSwitch extends View {
	private Bitmap switchOnBkg, switchOffBkg, slipBtn;
	private boolean isSwitchOn = false;
	private OnSwitchListener onSwitchListener;

	public MySlipSwitch(Context context) {
		super(context);
	}

	public MySlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageResource(int switchOnBkg, int switchOffBkg, int slipBtn) {
		this.switchOnBkg = BitmapFactory.decodeResource(getResources(), switchOnBkg);
		this.switchOffBkg = BitmapFactory.decodeResource(getResources(), switchOffBkg);
		this.slipBtn = BitmapFactory.decodeResource(getResources(), slipBtn);
		// requestLayout makes the view measure again at the new background size.
		requestLayout();
	}

	public void setSwitchState(boolean switchState) {
		// Programmatic changes do not call the listener, which is only called in performClick.
		isSwitchOn = switchState;
		invalidate();
	}

	public boolean getSwitchState() {
		return isSwitchOn;
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		onSwitchListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (switchOnBkg == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// The size comes from the on background, and the off background and button are drawn
			// against the same size.
			setMeasuredDimension(switchOnBkg.getWidth(), switchOnBkg.getHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until setImageResource has been called.
		if (switchOnBkg == null) {
			return;
		}
		canvas.drawBitmap(isSwitchOn ? switchOnBkg : switchOffBkg, 0, 0, null);
		// E.g. a 100 px background and a 40 px button put the button at 60 when on and at 0 when
		// off.
		float left = isSwitchOn ? switchOnBkg.getWidth() - slipBtn.getWidth() : 0;
		canvas.drawBitmap(slipBtn, left, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			performClick();
		}
		// Consuming every event, including the down, is what lets the up event arrive here.
		return true;
	}

	@Override
	public boolean performClick() {
		// super.performClick runs any click listener and accessibility handling before the state
		// is flipped.
		super.performClick();
		setSwitchState(!isSwitchOn);
		if (onSwitchListener != null) {
			onSwitchListener.onSwitched(isSwitchOn);
		}
		return true;
	}

	public interface OnSwitchListener {
		void onSwitched(boolean isSwitchOn);
	}
}
