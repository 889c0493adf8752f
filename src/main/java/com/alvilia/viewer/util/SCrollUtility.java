/*
 * Sets an expandable list's height to the sum of its group rows, its expanded child rows and the
 * dividers between them.
 */
package com.alvilia.viewer.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 让ExpandableListView放在ScrollView里时按展开的全部子项定高
 */
public class SCrollUtility {

	public static void setListViewHeightBasedOnChildren(ExpandableListView listView) {
		ExpandableListAdapter adapter = listView.getExpandableListAdapter();
		// 还没有分组时保留布局里的高度
		if (adapter == null || adapter.getGroupCount() == 0) {
			return;
		}
		int totalHeight = 0;
		int rows = 0;
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			View group = adapter.getGroupView(i, listView.isGroupExpanded(i), null, listView);
			// measure(0, 0) uses unspecified bounds, so each row reports its natural height.
			group.measure(0, 0);
			totalHeight += group.getMeasuredHeight();
			rows++;
			if (listView.isGroupExpanded(i)) {
				for (int j = 0; j < adapter.getChildrenCount(i); j++) {
					View child = adapter.getChildView(i, j, j == adapter.getChildrenCount(i) - 1, null, listView);
					child.measure(0, 0);
					totalHeight += child.getMeasuredHeight();
					rows++;
				}
			}
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit between rows, so there is one fewer than the number of rows; e.g. two
		// groups of 60 with one expanded to three children of 50, and a 2 px divider, give 270 + 4
		// * 2 = 278.
		params.height = totalHeight + listView.getDividerHeight() * (rows - 1);
		listView.setLayoutParams(params);
	}
}
