/*
 * List adapter that shows one row per SolleRaEntity with its ORG_CHS_Name and ORG_L_Name, plus a
 * catalog label holding the first character of ORG_L_Name. The label is shown on the first row and
 * wherever that character differs from the previous row's, and hidden otherwise. Only neighbouring
 * rows are compared, so headers group runs of names only if the list arrives ordered by
 * ORG_L_Name.
 */
package com.alvilia.viewer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvilia.viewer.db.SolleRaEntity;
import com.alvilia.viewer.util.SPUtil;
import com.sollera.demo.R;

import java.util.List;

public class MyUserInfoAdapter extends BaseAdapter {
	private Context context;
	private List<SolleRaEntity> solleRaEntities;
	private SPUtil settings;
	public MyUserInfoAdapter(Context context,List<SolleRaEntity> solleRaEntities){
		this.context = context;
		this.solleRaEntities = solleRaEntities;
		// Opened once per adapter; its OFF_ON flag, read with default false, is checked on every
		// getView call.
		this.settings = new SPUtil(context, "sett");
	}
	

	@Override
	public int getCount() {
		// Row count is the size of the list reference passed to the constructor.
		return solleRaEntities.size();
	}

	@Override
	public Object getItem(int postion) {
		return solleRaEntities.get(postion);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up only when a row is first inflated; recycled rows get their holder
		// back from the tag, which saves the findViewById calls on scrolling.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.tv_catalog = (TextView) convertView.findViewById(R.id.tv_catalog);
			holder.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
			holder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		String catalog;
		// Stays null for position 0, which has no previous row.
		String lastCatalog = null;
		// Each branch takes the first character of ORG_L_Name for this row and the row above; an
		// empty ORG_L_Name makes substring throw.
		if(settings.getValue("OFF_ON", false)){
			catalog = solleRaEntities.get(position).getORG_L_Name().substring(0, 1);
			if(position!=0)
				lastCatalog = solleRaEntities.get(position - 1).getORG_L_Name().substring(0, 1);
		}else{
			catalog = solleRaEntities.get(position).getORG_L_Name().substring(0, 1);
			if(position!=0)
				lastCatalog = solleRaEntities.get(position -1).getORG_L_Name().substring(0, 1);
		}
		
	
		
		// Visibility is set on every path because a recycled view may still carry the state of the
		// row it showed before.
		if(position == 0){
			holder.tv_catalog.setVisibility(View.VISIBLE);
			holder.tv_catalog.setText(catalog);
		}else{
			// Example: names "Abe", "Ann", "Bo" show header A on row 0, hide it on row 1, and show
			// B on row 2.
			if(catalog.equals(lastCatalog)){
				holder.tv_catalog.setVisibility(View.GONE);
			}else{
				holder.tv_catalog.setVisibility(View.VISIBLE);
				holder.tv_catalog.setText(catalog);
			}
		}
		holder.tv_nick.setText(solleRaEntities.get(position).getORG_CHS_Name());
		holder.tv_mobile.setText(solleRaEntities.get(position).getORG_L_Name());
		return convertView;
	}
	
	static class ViewHolder{
		TextView tv_catalog;
		TextView tv_nick;
		TextView tv_mobile;
	}

}
