/*
 * A vertical layout that lists comment rows at their full height by asking an adapter for each row
 * once.
 */
package com.wellerel.sollera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 列表项中的评论列表：不滚动，按内容高度一行行排开
 */
public class _TJ_CommentView extends LinearLayout {

	public _TJ_CommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(ListAdapter adapter) {
		// Clearing first keeps repeated calls from stacking rows; no data observer is registered,
		// so changed data needs another setAdapter call.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView means every row view is built fresh.
			addView(adapter.getView(i, null, this));
		}
	}
}
