/*
 * Decodes a drawable resource scaled to the screen's density.
 */
package com.wellerel.sollera.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具类
 */
public class BitmapUtil {

	/**
	 * 按屏幕密度缩放读取图片资源
	 */
	public static Bitmap getScaleBitmap(Resources res, int resId) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inScaled = true;
		// With inScaled set, an image from a 160 dpi resource folder decoded on a 320 dpi screen
		// comes out with each side doubled.
		opts.inTargetDensity = res.getDisplayMetrics().densityDpi;
		return BitmapFactory.decodeResource(res, resId, opts);
	}
}
