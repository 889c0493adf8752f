/*
 * Shows the home screen: a grid menu built from PuData.buildMenu, a keyword search box, and image
 * buttons that open category screens. onCreate measures the screen into PuData.VIEW_HEIGHT before
 * building the menu. buildMainMenu then calls init, which wires the buttons and, when an SD card
 * is present, either starts a DownloadDBTask when the database check fails or loads lists through
 * DBUtil. Grid row 3 goes to another module's main activity when GElfSettings reports a login;
 * otherwise a row with a class starts that class for a result, using the item's own request code.
 */
package com.alvilia.viewer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.zaltaren.android.listViewAdapter.IListViewInitor;
import cn.zaltaren.android.listViewAdapter.ListViewAdapter;

import com.alvilia.viewer.BaseUtil;
import com.alvilia.viewer.adapter.MainMenuInitor;
import com.alvilia.viewer.db.DBManager;
import com.alvilia.viewer.util.DBUtil;
import com.alvilia.viewer.util.DownloadDBTask;
import com.alvilia.viewer.util.NetUtil;
import com.alvilia.viewer.util.PuData;
import com.alvilia.viewer.util.StringUtil;
import com.alvilia.viewer.widget.MainMenuItem;
import com.sollera.demo.R;
import com.wellerel.sollera.util.GElfSettings;

import java.util.ArrayList;
import java.util.List;

/*******************************
 * MainActivity--目录
 ******************************/
public class MainActivity extends BaseUtil implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private Context context;
	private ListViewAdapter mainMenuAdapter;
	public List<MainMenuItem> mainMenuItems = new ArrayList<MainMenuItem>();
	private GridView gridMeunViewsx;
	/**
	 * Built while gridMeunViewsx is still null, because field initializers run before onCreate;
	 * buildMainMenu later hands it the real grid through setOwner.
	 */
	private IListViewInitor mainMenuInitor = new MainMenuInitor(this, gridMeunViewsx);
	private EditText ed_seach;
	private Button btn_search;
	private ImageView img_btn_lzzw, img_btn_bzzw, img_btn_jlzw;
	private String keword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 建议开启网络使用
		NetUtil.note_Intent(this, "建议开启网络使用,以便获取最新数据！");
		setContentView(R.layout.activity_main);
		getDisplayMetrics();
		// Must be set before buildMainMenu, because init uses it for DBManager, DownloadDBTask and
		// DBUtil.
		context = this;
		buildMainMenu();

	}

	/**
	 * init 方法
	 */
	public void init() {
		ed_seach = (EditText) findViewById(R.id.ed_search);
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		// 数据库操作
		if (DBManager.hasSdcard()) {
			// 判断数据库存不存在
			DBManager dbManager = new DBManager(context);
			// 不存在
			if (!dbManager.checkDB()) {
				// A missing database is fetched by the task under a progress message; the plant
				// and talk lists are loaded here only in the else branch.
				DownloadDBTask task = new DownloadDBTask(context, "正在加载数据 请稍等,请不要做其他操作...",
						"initDB", null);
				task.execute("");
			} else {
				DBUtil.getPlantList(context);
				DBUtil.getTalkList(context);
			}
		} else {
			// Without an SD card the database is neither checked nor downloaded, and only this
			// toast is shown.
			Toast.makeText(getApplicationContext(), "请插入SD卡后重新启动",
					Toast.LENGTH_LONG).show();
		}

		img_btn_lzzw = (ImageView) findViewById(R.id.img_btn_lzzw);
		img_btn_lzzw.setOnClickListener(this);
		img_btn_bzzw = (ImageView) findViewById(R.id.img_btn_bzzw);
		img_btn_bzzw.setOnClickListener(this);
		img_btn_jlzw = (ImageView) findViewById(R.id.img_btn_jlzw);
		img_btn_jlzw.setOnClickListener(this);
		findViewById(R.id.re_jsb).setOnClickListener(this);

	}

	/** 初始化主菜单 */
	private void buildMainMenu() {

		// Items are added only while the list is empty, so a repeated call does not duplicate the
		// menu.
		if (mainMenuItems.size() == 0) {
			mainMenuItems.addAll(PuData.buildMenu());
		}

		gridMeunViewsx = (GridView) findViewById(R.id.gridMainMenu);
		gridMeunViewsx.setFocusable(true);
		gridMeunViewsx.setCacheColorHint(0);
		((MainMenuInitor) mainMenuInitor).setOwner(gridMeunViewsx);
		mainMenuAdapter = new ListViewAdapter(mainMenuInitor, mainMenuItems,
				"");
		gridMeunViewsx.setAdapter(mainMenuAdapter);
		gridMeunViewsx.setOnItemClickListener(this);
		// init runs from here, after the grid is set up, rather than directly from onCreate.
		init();
	}

	// 自用Item的按钮
	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		switch (v.getId()) {
		// 检索
		case R.id.btn_search:
			// The text is trimmed first, so input made only of spaces reaches the isEmpty check as
			// an empty string.
			keword = ed_seach.getText().toString().trim();
			if (!StringUtil.isEmpty(keword)) {
				// 跳转界面
				Intent intent = new Intent(this, SearchListTEstActivity.class);
				intent.putExtra("keword", keword);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else {
				Toast.makeText(getApplicationContext(), "请输入你要查找的信息！",
						Toast.LENGTH_LONG).show();
			}
			break;
		// 植物简介
		case R.id.re_jsb:
			Intent intent2 = new Intent(this, Introduction.class);
			startActivity(intent2);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		// 裸子植物
		case R.id.img_btn_lzzw:
			Intent intent_lzzw = new Intent(this, GymnospermActivity.class);
			startActivity(intent_lzzw);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		// 被子植物
		case R.id.img_btn_bzzw:
			Intent intent_bzzw = new Intent(this, AngiospermActivity.class);
			startActivity(intent_bzzw);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		// 蕨类植物
		case R.id.img_btn_jlzw:
			Intent intent_jlzw = new Intent(this, PteridophyteActivity.class);
			startActivity(intent_jlzw);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}

	}

	// 系统列表项的按钮
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the grid menu is handled; clicks from any other adapter view fall to default and do
		// nothing.
		switch (parent.getId()) {
		case R.id.gridMainMenu:
			MainMenuItem mainMenuItem = mainMenuItems.get(position);
			// Menu items without a target class ignore taps.
			if (mainMenuItem.getCls() != null) {
				// i_floraezone 判断是否登陆
				if (position == 3) {
					boolean loggedIn = GElfSettings.getInstans().getLogin();
					if (loggedIn) {
						Intent intent = new Intent(getApplication(),
								com.wellerel.sollera.activity.MainActivity.class);
						intent.putExtra("activityname", "MainActivity");
						// Logged-in users reach the other module with request code 99 instead of
						// the item's own request code.
						startActivityForResult(intent, 99);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
					}
					// 没有登陆过的
					else {
						Intent intent = new Intent(getApplication(),
								mainMenuItem.getCls());
						intent.putExtra("activityname", mainMenuItem.getName());
						startActivityForResult(intent,
								mainMenuItem.getRequestCode());
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
					}

				}
				// i_floraezone 结束
				else {

					Intent intent = new Intent(getApplication(),
							mainMenuItem.getCls());
					intent.putExtra("activityname", mainMenuItem.getName());
					startActivityForResult(intent,
							mainMenuItem.getRequestCode());
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void BuildData(Void... params) {

	}

	@Override
	public void ShowData() {

	}

	// 获取 屏幕宽度 高度
	public Point getDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		dm = getApplicationContext().getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		System.out.println("高度-----" + screenHeight);
		// Row height is a sixth of the screen height minus 22, with a floor of 125: a 1920 px
		// screen gives 320 - 22 = 298, and an 800 px screen gives 133 - 22 = 111, which is raised
		// to 125.
		PuData.VIEW_HEIGHT = (screenHeight / 6 - 22) >= 125 ? (screenHeight / 6 - 22)
				: 125;
		return new Point(screenWidth, screenHeight);
	}

}
