package com.alvilia.viewer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaltaren.android.listViewAdapter.IListViewInitor;

import com.alvilia.viewer.db.IndexsEntity;
import com.alvilia.viewer.util.StringUtil;
import com.sollera.demo.R;

public class RetrievalAdapter implements IListViewInitor{

	private Context context;

	public RetrievalAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View fillView(View view, Object data, String method, int postion) {
		WeiboHolder holder = (WeiboHolder) view.getTag();
		IndexsEntity indexsEntity =(IndexsEntity)data;
		if(indexsEntity!=null){
			holder.tv_zwm.setText(indexsEntity.getORG_CHS_Name());
			// Only the description is trimmed, so a null description throws; a null name shows
			// empty.
			holder.tv_miaosu.setText(indexsEntity.getDESCRIPTION().trim()+"");
			holder.tv_ldm.setText(indexsEntity.getORG_L_Name());
			String tv_zwm = indexsEntity.getORG_CHS_Name();
			
			String tv_ladname = indexsEntity.getORG_L_Name();
			// When both names are empty the row becomes a link to the next search level; otherwise
			// the name row is shown again, as a reused view may come from a link row.
			if(StringUtil.isEmpty(tv_zwm)&&StringUtil.isEmpty(tv_ladname)){
				holder.lin_zwm_lad.setVisibility(View.GONE);
				holder.tv_djck.setVisibility(View.VISIBLE);
				holder.tv_djck.setText("点击查看下一级检索");
				holder.tv_djck.setTextColor(Color.parseColor("#ce2077ba"));
			}else{
				holder.lin_zwm_lad.setVisibility(View.VISIBLE);
				holder.tv_djck.setVisibility(View.GONE);
			}
		}
		
		return view;
	}

	@Override
	public View initView(View convertView, Object data, String method, int pos) {
		View view = LinearLayout.inflate(context, R.layout.retrieval_item, null);
		WeiboHolder holder = new WeiboHolder();
		holder.tv_zwm = (TextView) view.findViewById(R.id.tv_zwm);
		holder.tv_miaosu = (TextView) view.findViewById(R.id.tv_miaosu);
		holder.tv_ldm = (TextView) view.findViewById(R.id.tv_ldm);
		holder.lin_zwm_lad = view.findViewById(R.id.lin_zwm_lad);
		holder.tv_djck = (TextView) view.findViewById(R.id.tv_djck);
		view.setTag(holder);
		return view;
	}

	
	private static class WeiboHolder {
		TextView tv_zwm;
		TextView tv_ldm;
		TextView tv_miaosu;
		View lin_zwm_lad;
		TextView tv_djck;
	}
	
	
	
}
