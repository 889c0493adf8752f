/*
 * List view with one header row holding a refresh notice that starts hidden.
 */
package com.alvilia.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新列表：在数据之上加一行自己的刷新头（且只加这一行），所以各界面的点击位置要减去它。
 */
public class MyListView extends ListView {
	private TextView tv_refresh;

	public MyListView(Context context) {
		this(context, null);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 刷新头：平时收起，高度为0
		LinearLayout head = new LinearLayout(context);
		tv_refresh = new TextView(context);
		// Hidden with GONE, so the header takes no height until it is made visible.
		tv_refresh.setText("正在刷新...");
		tv_refresh.setVisibility(View.GONE);
		head.addView(tv_refresh);
		// Added in the constructor, before any adapter is set; the false flag makes the header row
		// not selectable.
		addHeaderView(head, null, false);
	}

	/** 刷新完成，收起刷新头 */
	public void onRefreshComplete() {
		tv_refresh.setVisibility(View.GONE);
	}
}
