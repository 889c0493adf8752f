/*
 * Two-level expandable adapter whose group labels and child items come from parallel lists, each
 * row shown as a plain text view.
 */
package com.alvilia.viewer.test;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 志书式搜索：分组为“第N卷”，子项为该卷的“第X册”（C：子项的类型）
 */
public class MyAdapter<C> extends BaseExpandableListAdapter {
	/**
	 * Outer index matches list_group: list_child.get(i) holds the children of group i, so it needs
	 * at least as many entries as there are groups.
	 */
	private ArrayList<ArrayList<C>> list_child;
	private ArrayList<String> list_group;
	protected Context context;

	public MyAdapter(ArrayList<ArrayList<C>> list_child,
			ArrayList<String> list_group, Context context) {
		this.list_child = list_child;
		this.list_group = list_group;
		this.context = context;
	}

	public ArrayList<ArrayList<C>> getList_child() {
		// Returns the live list, so changes made through it reach the adapter directly.
		return list_child;
	}

	public void setList_child(ArrayList<ArrayList<C>> list_child) {
		this.list_child = list_child;
	}

	public void setList_group(ArrayList<String> list_group) {
		this.list_group = list_group;
	}

	@Override
	public int getGroupCount() {
		return list_group.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list_child.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list_group.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list_child.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions only, so children of different groups share ids; hasStableIds reports
		// false to match.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Groups get 20 px of left padding and children 60 px, which indents children under their
		// group.
		return getTextView(getGroup(groupPosition).toString(), 20, convertView);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		return getTextView(getChild(groupPosition, childPosition).toString(), 60, convertView);
	}

	private TextView getTextView(String text, int paddingLeft, View convertView) {
		// A recycled view is reused only if it is a TextView; any other view, such as a subclass's
		// inflated row, is replaced with a new one.
		TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// Every row is 80 px high and fills the width.
		textView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 80));
		textView.setPadding(paddingLeft, 0, 0, 0);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setText(text);
		return textView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
