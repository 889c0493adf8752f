package com.alvilia.viewer.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.alvilia.viewer.db.SolleRaEntity;
import com.sollera.demo.R;

import java.util.ArrayList;

/**
 * 相关物种：一个分组，子项为物种（中文名、拉丁名、所在卷）
 */
public class XgzwAdapter extends BaseExpandableListAdapter {
	private ArrayList<ArrayList<SolleRaEntity>> list_child;
	private ArrayList<String> list_group;
	private Context context;

	public XgzwAdapter(ArrayList<ArrayList<SolleRaEntity>> list_child,
			ArrayList<String> list_group, Context context) {
		this.list_child = list_child;
		this.list_group = list_group;
		this.context = context;
	}

	public ArrayList<ArrayList<SolleRaEntity>> getList_child() {
		return list_child;
	}

	public void setList_child(ArrayList<ArrayList<SolleRaEntity>> list_child) {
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
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		textView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 80));
		textView.setPadding(20, 0, 0, 0);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setText(getGroup(groupPosition).toString());
		return textView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.xgwz_item, null);
		}
		SolleRaEntity entity = (SolleRaEntity) getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.tv_zwm)).setText(entity.getORG_CHS_Name());
		((TextView) convertView.findViewById(R.id.tv_ldm)).setText(entity.getORG_L_Name());
		((TextView) convertView.findViewById(R.id.tv_jc)).setText("所在卷：" + entity.getVolume());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
