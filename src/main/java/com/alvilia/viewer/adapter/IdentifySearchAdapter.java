/*
 * Builds rows of a species search list from SolleRaEntity items. Each row shows the Chinese name,
 * volume and Latin name, plus two buttons. The choose button broadcasts the row's entity under
 * "strvalue" with action ACTION_NAME, and the detail button opens it through DBUtil.showContent in
 * "view" mode. initView inflates the row and stores a holder as its tag, and fillView relies on
 * that tag and writes the current item into it.
 */
package com.alvilia.viewer.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaltaren.android.listViewAdapter.IListViewInitor;

import com.alvilia.viewer.db.SolleRaEntity;
import com.alvilia.viewer.util.DBUtil;
import com.sollera.demo.R;

public class IdentifySearchAdapter implements IListViewInitor{
	private Context context;
	/**
	 * Used as the broadcast action, so receivers must register this exact string.
	 */
	private final String ACTION_NAME= "发送广播";
	public IdentifySearchAdapter(Context context) {
		this.context = context;
	}
	@Override
	public View fillView(View view, Object data, String method, int postion) {
		Log.d("strvalue物种名录广播", "重置列表1");
		WeiboHolder holder = (WeiboHolder) view.getTag();
		SolleRaEntity floraEntity =(SolleRaEntity)data;
		holder.tv_s_name.setText(floraEntity.getORG_CHS_Name());
		holder.tv_s_location.setText(floraEntity.getVolume());
		holder.tv_s_ldname.setText(floraEntity.getORG_L_Name());
	

		// The views are looked up and the listeners set again so that a reused row's buttons act
		// on this call's data, not on the item the row was created for.
		holder.tv_s_name = (TextView) view.findViewById(R.id.tv_s_name);
		holder.tv_s_location = (TextView) view.findViewById(R.id.tv_s_location);
		holder.tv_s_ldname = (TextView) view.findViewById(R.id.tv_s_ldname);
		holder.btn_choose = (Button) view.findViewById(R.id.btn_choose);
		holder.btn_choose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
						
				SolleRaEntity solleRaEntity =(SolleRaEntity)data;
				Intent mIntent = new Intent(ACTION_NAME);
				// The whole entity goes into the extra, so SolleRaEntity must be Serializable or
				// Parcelable for this overload.
				mIntent.putExtra("strvalue", solleRaEntity);
				Log.d("strvalue物种名录广播",solleRaEntity.getCHS_Name());
				context.sendBroadcast(mIntent);
			}
		});
		holder.btn_detail = (Button) view.findViewById(R.id.btn_detail);
		holder.btn_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					
				SolleRaEntity solleRaEntity =(SolleRaEntity)data;				
				DBUtil.showContent(context, solleRaEntity, "view");
			}
		});
		view.setTag(holder);
		return view;
	}
	@Override
	public View initView(View convertView, Object data, String method, int postion) {
		Log.d("strvalue物种名录广播", "重置列表");
		View view = LinearLayout.inflate(context, R.layout.identify_search_item, null);
		WeiboHolder holder = new WeiboHolder();
		holder.tv_s_name = (TextView) view.findViewById(R.id.tv_s_name);
		holder.tv_s_location = (TextView) view.findViewById(R.id.tv_s_location);
		holder.tv_s_ldname = (TextView) view.findViewById(R.id.tv_s_ldname);
		holder.btn_choose = (Button) view.findViewById(R.id.btn_choose);
		// These listeners capture the data passed at creation; fillView replaces them.
		holder.btn_choose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				SolleRaEntity solleRaEntity =(SolleRaEntity)data;
				Intent mIntent = new Intent(ACTION_NAME);
				mIntent.putExtra("strvalue", solleRaEntity);
				Log.d("strvalue物种名录广播",solleRaEntity.getCHS_Name());
				context.sendBroadcast(mIntent);
			}
		});
		holder.btn_detail = (Button) view.findViewById(R.id.btn_detail);
		holder.btn_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SolleRaEntity solleRaEntity =(SolleRaEntity)data;
				
				DBUtil.showContent(context, solleRaEntity, "view");
				
			}
		});
		view.setTag(holder);
		return view;
	}

	
	/**
	 * Caches the row's view lookups and is stored as the view tag.
	 */
	private static class WeiboHolder {
		TextView tv_s_ldname;
		TextView tv_s_location;
		TextView tv_s_name;
		Button btn_choose;
		Button btn_detail;
	}
	
	
	
}
