/*
 * Image view that is always square, with its height forced equal to its measured width.
 */
package com.ab.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形图片：高度取宽度
 */
public class RectdImageView extends ImageView {

	public RectdImageView(Context context) {
		super(context);
	}

	public RectdImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The normal measure runs first so the width follows the parent's spec; the height then
		// copies it, e.g. 120 wide gives 120x120.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
}
