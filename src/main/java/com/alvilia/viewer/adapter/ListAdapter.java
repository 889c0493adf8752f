/*
 * Adapter for the species list, filling each row with the Chinese name, the volume and the Latin
 * name of one entity.
 */
package com.alvilia.viewer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.adapter.Adapter;
import com.alvilia.viewer.db.SolleRaEntity;
import com.sollera.demo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 物种列表：中文名、所在卷、拉丁名
 */
public class ListAdapter extends Adapter<SolleRaEntity> {

	/**
	 * Starts with no context and an empty list, so getCount is 0.
	 */
	public ListAdapter() {
		super(null, new ArrayList<SolleRaEntity>());
	}

	public ListAdapter(Context context, List<SolleRaEntity> list) {
		super(context, list);
	}

	@Override
	protected View ourView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only inflated when no recycled row is given; a reused row keeps its layout.
			convertView = LayoutInflater.from(context).inflate(R.layout.search_itme, null);
		}
		// All three texts are set on every call, so a recycled row never shows an earlier entity's
		// values.
		SolleRaEntity entity = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_s_name)).setText(entity.getORG_CHS_Name());
		((TextView) convertView.findViewById(R.id.tv_s_location)).setText(entity.getVolume());
		((TextView) convertView.findViewById(R.id.tv_s_ldname)).setText(entity.getORG_L_Name());
		return convertView;
	}
}
