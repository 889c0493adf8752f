/*
 * Makes rounded-corner copies of bitmaps: a rounded rectangle is drawn as a mask and the source is
 * painted into it.
 */
package com.ab.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * 图片的圆角处理
 */
public class BitmapUtil {

	/**
	 * 圆角图片：圆角半径为短边的一半，即圆形/胶囊形
	 */
	public static Bitmap getRoundCorner(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// E.g. 100x60 gives radius 30, so the short ends become full half-circles.
		return toRoundCorner(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2);
	}

	/**
	 * 圆角图片
	 * 
	 * @param pixels 圆角半径
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		if (bitmap == null) {
			return null;
		}
		// ARGB_8888 keeps an alpha channel, so the cut corners stay transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), pixels, pixels, paint);
		// SRC_IN keeps source pixels only where the mask drawn just before is opaque, which cuts
		// the corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}
}
