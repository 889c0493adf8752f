/*
 * Shows SolleRaEntity search results in the search_itme layout. initView inflates the row and
 * caches three text views in a holder tag. fillView reads the holder back and sets the Chinese
 * name, volume and Latin name untrimmed.
 */
package com.alvilia.viewer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaltaren.android.listViewAdapter.IListViewInitor;

import com.alvilia.viewer.db.SolleRaEntity;
import com.sollera.demo.R;

public class SearchAdapter implements IListViewInitor{
	private Context context;

	public SearchAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View fillView(View view, Object data, String method, int postion) {
		WeiboHolder holder = (WeiboHolder) view.getTag();
		// There is no null check, so null data throws here, while null fields simply show as empty
		// text.
		SolleRaEntity floraEntity =(SolleRaEntity)data;
		holder.tv_s_name.setText(floraEntity.getORG_CHS_Name());
		holder.tv_s_location.setText(floraEntity.getVolume());
		holder.tv_s_ldname.setText(floraEntity.getORG_L_Name());
		
		return view;
	}

	@Override
	public View initView(View convertView, Object data, String method, int pos) {
		View view = LinearLayout.inflate(context, R.layout.search_itme, null);
		WeiboHolder holder = new WeiboHolder();
		holder.tv_s_name = (TextView) view.findViewById(R.id.tv_s_name);
		holder.tv_s_location = (TextView) view.findViewById(R.id.tv_s_location);
		holder.tv_s_ldname = (TextView) view.findViewById(R.id.tv_s_ldname);
		
		view.setTag(holder);
		return view;
	}

	
	private static class WeiboHolder {
		TextView tv_s_ldname;
		TextView tv_s_location;
		TextView tv_s_name;
	}
	
	
	
}
