/*
 * Builds home-menu cells from MainMenuItem data. initView inflates mainmenu_item without a holder,
 * so fillView looks up the icon and name views on every call. It then sets a minimum cell height
 * from the owner view's height.
 */
package com.alvilia.viewer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaltaren.android.listViewAdapter.IListViewInitor;

import com.alvilia.viewer.widget.MainMenuItem;
import com.sollera.demo.R;

/**
 * 首页主菜单初始化Adapter
 */
public class MainMenuInitor implements IListViewInitor
{
	private Context context;//上下文
	/**
	 * May be null; then fillView sets no minimum height.
	 */
	private View owner;//归属组件
	/**
	 * 获取归属组件
	 */
	public View getOwner()
	{
		return owner;
	}

	/**
	 * 设置归属组件
	 */
	public void setOwner(View owner)
	{
		this.owner = owner;
	}

	/**
	 * 首页主菜单初始化Adapter构造函数
	 * @param context
	 * @param owner
	 */
	public MainMenuInitor(Context context,View owner)
	{
		this.context=context;
		this.owner=owner;
	}

	/**
	 * 创建View
	 */
	public View initView(View convertView,Object data,String method,int pos)
	{
		View view = LinearLayout.inflate(context, R.layout.mainmenu_item, null);
		return view;
	}

	/**
	 * 填充View
	 */
	public View fillView(View view,Object data,String method,int pos)
	{
		MainMenuItem item = (MainMenuItem)data;
		ImageView ico=(ImageView)view.findViewById(R.id.mainMenuIco);
		ico.setImageResource(item.getIco());
		TextView name=(TextView)view.findViewById(R.id.mainMenuName);
		name.setText(item.getName());
		if(owner!=null)
		{
			if(owner.getId()==R.id.gridMainMenu)
			{
				// Integer division splits the owner into rows. A 600 px grid gives 600/3 − 13 =
				// 187, and any other owner gives 600/2 − 13 = 287.
				view.setMinimumHeight((owner.getHeight()/3)-13);
			}else{
				view.setMinimumHeight((owner.getHeight()/2)-13);
			}
		}
		return view;
	}
}
