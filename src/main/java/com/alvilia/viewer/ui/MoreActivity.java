/*
 * Shows a page without a title bar whose options menu offers six entries, each handled by an
 * OnMenuItemClick built with that entry's number and this activity.
 */
package com.alvilia.viewer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;

import com.alvilia.viewer.util.OnMenuItemClick;
import com.sollera.demo.R;

public class MoreActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; Android throws if this call
		// comes after the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_more);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Each entry is in group 0, and its item id and order both equal the number passed to
		// OnMenuItemClick, so the entries appear in the order they are added.
		menu.add(0,1,1,"系统设置").setIcon(R.drawable.sy_set_hover).setOnMenuItemClickListener(new OnMenuItemClick(1,this));
		menu.add(0,2, 2,"软件更新").setIcon(R.drawable.soft_up_hover).setOnMenuItemClickListener(new OnMenuItemClick(2,this));
		menu.add(0,3,3,"数据更新").setIcon(R.drawable.data_up_hover).setOnMenuItemClickListener(new OnMenuItemClick(3,this));
		menu.add(0,4,4,"退出程序").setIcon(R.drawable.data_up_hover).setOnMenuItemClickListener(new OnMenuItemClick(4,this));
		menu.add(0,5,5,"关于").setIcon(R.drawable.data_up_hover).setOnMenuItemClickListener(new OnMenuItemClick(5,this));
		menu.add(0,6,6,"更多").setIcon(R.drawable.more).setOnMenuItemClickListener(new OnMenuItemClick(6,this));
		
		return super.onCreateOptionsMenu(menu);
	}


}
