/*
 * Shows SolleRaEntity items in the xgwz_item layout. initView inflates the row and caches its
 * three text views in a holder tag. fillView reads the holder back and writes the trimmed Chinese
 * name, the Latin name, and the volume after a label.
 */
package com.alvilia.viewer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaltaren.android.listViewAdapter.IListViewInitor;

import com.alvilia.viewer.db.SolleRaEntity;
import com.sollera.demo.R;

public class JSBMLAdapter implements IListViewInitor{
	private Context context;

	public JSBMLAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View fillView(View view, Object data, String method, int postion) {
		WeiboHolder holder = (WeiboHolder) view.getTag();
		SolleRaEntity floraEntity =(SolleRaEntity)data;
		// With null data the reused view keeps its earlier texts, and a null name or volume throws
		// on trim.
		if(floraEntity!=null){
			holder.tv_zwm.setText(floraEntity.getORG_CHS_Name().trim()+"");
			holder.tv_ldm.setText(floraEntity.getORG_L_Name().trim()+"");
			holder.tv_jc.setText("所在卷："+floraEntity.getVolume().trim());
		}
		
		return view;
	}

	@Override
	public View initView(View convertView, Object data, String method, int pos) {
		View view = LinearLayout.inflate(context, R.layout.xgwz_item, null);
		WeiboHolder holder = new WeiboHolder();
		holder.tv_zwm = (TextView) view.findViewById(R.id.tv_zwm);
		holder.tv_ldm = (TextView) view.findViewById(R.id.tv_ldm);
		holder.tv_jc = (TextView) view.findViewById(R.id.tv_jc);
		view.setTag(holder);
		return view;
	}

	
	private static class WeiboHolder {
		TextView tv_zwm;
		TextView tv_ldm;
		TextView tv_jc;
	}
	
	
	
}
