/*
 * Adapter for related species: groups keep the inherited text rows, while each child row shows a
 * species' Chinese name, Latin name and volume.
 */
package com.alvilia.viewer.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvilia.viewer.db.SolleRaEntity;
import com.sollera.demo.R;

import java.util.ArrayList;

/**
 * 相关物种：一个分组，子项为物种（中文名、拉丁名、所在卷）
 */
public class XgzwAdapter extends MyAdapter<SolleRaEntity> {

	public XgzwAdapter(ArrayList<ArrayList<SolleRaEntity>> list_child,
			ArrayList<String> list_group, Context context) {
		super(list_child, list_group, context);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no recycled row is given.
			convertView = LayoutInflater.from(context).inflate(R.layout.xgwz_item, null);
		}
		// The cast holds because the children list is typed to SolleRaEntity.
		SolleRaEntity entity = (SolleRaEntity) getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.tv_zwm)).setText(entity.getORG_CHS_Name());
		((TextView) convertView.findViewById(R.id.tv_ldm)).setText(entity.getORG_L_Name());
		((TextView) convertView.findViewById(R.id.tv_jc)).setText("所在卷：" + entity.getVolume());
		// All three texts are rewritten every call, so a reused row shows only this entity.
		return convertView;
	}
}
