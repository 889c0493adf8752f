/*
 * Screen helpers for px/dp conversion, for sizing and placing a PopupWindow under a View, and for
 * setting a button's right-hand drawable. popupWin ties them together: it clamps the requested
 * width and height to the display through adjustWidth and adjustHeight, then shows the popup as a
 * drop-down shifted up by 8 dp.
 */
package com.alvilia.viewer.util;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.sollera.demo.R;

public class ScreenTools {
	/**
	 * 将数值除以屏幕密度（四舍五入）
	 */
	public static int px2dip(Context context, int pxValue) {
		// Divides by density, so this converts px to dp; with density 2.0, 30 gives 15.
		final float scale = context.getResources().getDisplayMetrics().density;
	    // Adding 0.5 before the int cast rounds to nearest for non-negative values: with density
	    // 1.5, 100 px gives 66.67 + 0.5 = 67.17, which becomes 67.
	    return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 将数值乘以屏幕密度（四舍五入）
	 */
	public static int dip2px(Context context, int dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// With density 1.5, 5 dp gives 7.5 + 0.5 = 8.
		return (int) (dipValue * scale + 0.5f);
	}
	
	/**
	 * 根據屏幕尺寸調整視窗寬度
	 * 
	 * @param context
	 * @param dpWidth
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static int adjustWidth(Context context, int dpWidth) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The display width is in raw pixels, so dpWidth is compared as pixels. A request of 1200
		// on a 1080-wide screen becomes 1072.
		int width = windowManager.getDefaultDisplay().getWidth();

		// 若程式實際寬度大於螢幕寬度，則調整實際寬度為螢幕寬度，並保留一點邊界距離(8畫素)
		if (dpWidth > width) {
			dpWidth = width - 8;
		}

		return dpWidth;
	}

	/**
	 * 根據螢幕尺寸及原View控制項的底部畫素來調整視窗高度
	 * 
	 * @param context
	 * @param dpHeight
	 * @param pxViewBottom
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static int adjustHeight(Context context, int dpHeight, int pxViewBottom) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int height = windowManager.getDefaultDisplay().getHeight();

		// 若程式實際高度大於原控制項下方螢幕高度的範圍，則調整實際高度為原控制項下方螢幕高度的範圍，並保留一點邊界距離(50畫素)
		if (dpHeight > (height - pxViewBottom - 50)) {
			// With a 1920 screen and a view bottom of 300, the cap is 1570. If the view's bottom
			// is within 50 px of the screen's bottom, the cap is zero or negative.
			dpHeight = height - pxViewBottom - 50;
		}
		return dpHeight;
	}
	
	/**
	 * 顯示彈出式視窗PopupWindow
	 * 
	 * @param context
	 * @param v
	 * @param popWin
	 * @param popWidth
	 * @param popHeight
	 */
	public static void popupWin(Context context, View v, PopupWindow popWin, int popWidth, int popHeight){
		int viewWidth = v.getWidth();
		int oldPopWidth = popWin.getWidth();
		// xPos uses the popup's width from before setWidth, so the centering is relative to that
		// earlier width.
		int xPos = (viewWidth / 2) - (oldPopWidth / 2);
		int width = adjustWidth(context, popWidth);
		int height = adjustHeight(context, popHeight, v.getBottom());
		
		int yPos = ScreenTools.dip2px(context, 8);
		popWin.setWidth(width);
		popWin.setHeight(height);
		popWin.showAsDropDown(v, xPos, -yPos);
	}
	
	/**
	 * 改變選取Button之向上箭頭符號
	 * 
	 * @param button
	 */
	public static void setButtonArrowUp(Context context, Button button){
		button.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.view_shar), null);
	}
	
	/**
	 * 改變選取Button之向下箭頭符號
	 * 
	 * @param button
	 */
	public static void setButtonArrowDown(Context context, Button button){
		button.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.view_shar), null);
	}

}
