/*
 * Expandable adapter over a list of TreeNode, each holding one parent object and its children,
 * with every row built as a new text view from toString.
 */
package com.alvilia.viewer.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 两级树形列表：每个TreeNode是一个父节点和它的子节点
 */
public class ListViewAdapter extends BaseExpandableListAdapter {
	/**
	 * Each row is ItemHeight * 2, i.e. 96 px high.
	 */
	private static final int ItemHeight = 48;

	private List<TreeNode> treeNodes = new ArrayList<TreeNode>();
	private Context parentContext;
	private int myPaddingLeft = 0;

	public static class TreeNode {
		public Object parent;
		/**
		 * Child order here is the order the rows are shown in.
		 */
		public List<Object> childs = new ArrayList<Object>();
	}

	public ListViewAdapter(Context view, int myPaddingLeft) {
		parentContext = view;
		this.myPaddingLeft = myPaddingLeft;
	}

	public List<TreeNode> GetTreeNode() {
		// Returns the live list, so edits through it change the adapter's data directly.
		return treeNodes;
	}

	public void UpdateTreeNode(List<TreeNode> nodes) {
		// Only replaces the list reference; the caller still calls notifyDataSetChanged for the
		// view to redraw.
		treeNodes = nodes;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return treeNodes.get(groupPosition).childs.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return treeNodes.get(groupPosition).childs.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return treeNodes.get(groupPosition).parent;
	}

	@Override
	public int getGroupCount() {
		return treeNodes.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they stay fixed only while nodes are not reordered.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		TextView textView = getTextView();
		textView.setText(getChild(groupPosition, childPosition).toString());
		// Children are indented twice as far as groups, e.g. 20 gives groups 20 px and children 40
		// px.
		textView.setPadding(myPaddingLeft * 2, 0, 0, 0);
		return textView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TextView textView = getTextView();
		textView.setText(getGroup(groupPosition).toString());
		textView.setPadding(myPaddingLeft, 0, 0, 0);
		return textView;
	}

	private TextView getTextView() {
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ItemHeight * 2);
		// A new view is made on each call; convertView is never reused.
		TextView textView = new TextView(parentContext);
		textView.setLayoutParams(lp);
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		return textView;
	}
}
