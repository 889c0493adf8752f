/*
 * Runs the home screen: a grid main menu built from PuData.buildMenu, a search box, an options
 * menu and a three-tab TabMenu. init finds the views and builds the tab adapters before
 * buildMainMenu attaches the grid adapter, so the grid and the initor's owner exist when the
 * adapter is set. Grid clicks start the activity class an item carries. A title click in the
 * TabMenu records selTitle and swaps in the matching body adapter, and body clicks read selTitle
 * back for their toast. Back is intercepted to ask before exiting the process.
 */
package com.alvilia.viewer.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import cn.zaltaren.android.listViewAdapter.IListViewInitor;
import cn.zaltaren.android.listViewAdapter.ListViewAdapter;

import com.alvilia.viewer.adapter.MainMenuInitor;
import com.alvilia.viewer.util.PuData;
import com.alvilia.viewer.util.StringUtil;
import com.alvilia.viewer.widget.MainMenuItem;
import com.alvilia.viewer.widget.TabMenu;
import com.sollera.demo.R;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener, MenuItem.OnMenuItemClickListener {

	private GridView gridMeunView;
	public List<MainMenuItem> mainMenuItems = new ArrayList<MainMenuItem>();
	private ListViewAdapter mainMenuAdapter;
	/**
	 * gridMeunView is still null when this field is initialized, which is why init passes the
	 * found grid to setOwner.
	 */
	private IListViewInitor mainMenuInitor = new MainMenuInitor(this,gridMeunView);
	private EditText ed_seach;
	private Button btn_search;
	private String keword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.one);
		init();
		buildMainMenu();
	}

	public void init() {
		gridMeunView = (GridView) findViewById(R.id.gridMainMenu);
		gridMeunView.setFocusable(true);
		((MainMenuInitor)mainMenuInitor).setOwner( gridMeunView);
		ed_seach = (EditText) findViewById(R.id.ed_search);
		ed_seach.clearFocus();
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		// Three titles match the three slots of bodyAdapter, and each body adapter pairs its
		// labels with an icon array of equal length; the first tab is selected and shown at start.
		titleAdapter = new TabMenu.MenuTitleAdapter(this,
				new String[] { "常用", "设置", "工具" }, 16, 0xFF222222,
				0xFFCCCCCC, 0xFFFFFFFF);
		bodyAdapter[0] = new TabMenu.MenuBodyAdapter(this, new String[] { "常用1",
				"常用2" }, new int[] { R.drawable.ico_djss, R.drawable.ico_book },
				13, 0xFFFFFFFF);
		bodyAdapter[1] = new TabMenu.MenuBodyAdapter(this, new String[] { "设置1",
				"设置2", "设置3" }, new int[] { R.drawable.ico_kuss,
				R.drawable.ico_kuss, R.drawable.ico_kuss }, 13, 0xFFFFFFFF);
		bodyAdapter[2] = new TabMenu.MenuBodyAdapter(this, new String[] { "工具1",
				"工具2", "工具3", "工具4" }, new int[] { R.drawable.ico_kuss,
				R.drawable.ico_kuss, R.drawable.ico_kuss, R.drawable.ico_kuss },
				13, 0xFFFFFFFF);
		tabMenu = new TabMenu(this, new TitleClickEvent(), new BodyClickEvent(),
				titleAdapter, 0x55123456, R.style.PopupMenuAnimation);
		tabMenu.update();
		tabMenu.SetTitleSelect(0);
		tabMenu.SetBodyAdapter(bodyAdapter[0]);
	}

	private void buildMainMenu() {
		// Items are added only when the list is empty, so calling this again does not duplicate
		// menu entries.
		if (mainMenuItems.size() == 0) {
			mainMenuItems.addAll(PuData.buildMenu());
		}
		mainMenuAdapter = new ListViewAdapter(mainMenuInitor, mainMenuItems,
				"");
		gridMeunView.setAdapter(mainMenuAdapter);
		gridMeunView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> owner, View view, int position,
			long id) {
		switch (owner.getId()) {
		case R.id.gridMainMenu:
			MainMenuItem mainMeunItem = mainMenuItems.get(position);
			// Items without a class do nothing when clicked.
			if (mainMeunItem.getCls() != null) {
				Intent it = new Intent(getApplication(),
						mainMeunItem.getCls());
				startActivity(it);
				System.out.println("启动");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_search:
			// Input is trimmed first, so a box holding only spaces counts as empty and shows the
			// prompt toast.
			keword = ed_seach.getText().toString().trim();
			if (StringUtil.isEmpty(keword)) {
				Toast.makeText(this.getApplicationContext(), "请输入你要查找的信息！",
						Toast.LENGTH_LONG).show();
			}
			break;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds four items with ids 1 to 4 in that order, each sending its clicks to
		// onMenuItemClick.
		menu.add(Menu.NONE, 1, 1, "系统设置")
				.setIcon(R.drawable.sy_set_hover)
				.setOnMenuItemClickListener(this);
		menu.add(Menu.NONE, 2, 2, "软件更新")
				.setIcon(R.drawable.soft_up_hover)
				.setOnMenuItemClickListener(this);
		menu.add(Menu.NONE, 3, 3, "数据更新")
				.setIcon(R.drawable.data_up_hover)
				.setOnMenuItemClickListener(this);
		menu.add(Menu.NONE, 4, 4, "更多").setIcon(R.drawable.more)
				.setOnMenuItemClickListener(this);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows a confirm dialog and is consumed here, so the activity stays until the user
		// confirms.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setIcon(R.drawable.myicon)
					.setTitle("退出程序")
					.setMessage("是否要退出？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Confirming ends the whole process at once; cancel only
									// closes the dialog.
									System.exit(0);
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									return;
								}
							}).create().show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Returns false for every id, so no option item is consumed here and normal menu dispatch
		// continues.
		switch (item.getItemId()) {
		default:
			return false;
		}
	}
	
	class TitleClickEvent implements AdapterView.OnItemClickListener
    {
		@Override
		public void onItemClick(android.widget.AdapterView<?> parent,
				android.view.View view, int position, long id)
		{
			// Stored so that later body clicks know which tab is shown.
			selTitle = position;
			
			tabMenu.SetTitleSelect(position);
			// position indexes bodyAdapter, so tab count must not exceed 3.
			tabMenu.SetBodyAdapter(bodyAdapter[position]);
		}
    }
    
    @SuppressLint("ShowToast")
	class BodyClickEvent implements AdapterView.OnItemClickListener
    {
		@Override
		public void onItemClick(android.widget.AdapterView<?> parent,
				android.view.View view, int position, long id)
		{
			tabMenu.SetBodySelect(position, 0xFF888888);
			// The toast joins selTitle and the clicked position, so item 2 under tab 1 reads 第1栏,
			// a line break, then 第2项.
			String s = "第" + selTitle + "栏\n\r第" + position + "项";
			Toast.makeText(HomeActivity.this, s, 500).show();
		}
    }

	TabMenu.MenuTitleAdapter titleAdapter;
	/**
	 * Sized 3 to match the three tab titles, because the index comes straight from the title
	 * position.
	 */
	TabMenu.MenuBodyAdapter[] bodyAdapter = new TabMenu.MenuBodyAdapter[3];
	TabMenu tabMenu;
	int selTitle = 0;
}
