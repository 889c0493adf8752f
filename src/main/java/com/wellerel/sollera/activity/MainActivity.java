/*
 * Main screen with four radio-button tabs that switch fragments inside main_content. lastFragment
 * holds the button id of the visible tab; each switch hides that tab's fragment and adds the new
 * one on first use or shows it again, all in one transaction. Fragments are created lazily and
 * kept. On start the address tab is added; an intent extra selectPage of 1 switches straight to
 * the find tab, and otherwise the app downloads its database when the SD card has none. Pressing
 * back twice within two seconds exits.
 */
package com.wellerel.sollera.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.util.AbLogUtil;
import com.alvilia.viewer.db.DBManager;
import com.alvilia.viewer.util.DownloadDBTask;
import com.sollera.demo.R;
import com.wellerel.sollera.fragment.AddressFragment;
import com.wellerel.sollera.fragment.NewFindFragment;
import com.wellerel.sollera.fragment.RecordFragment;
import com.wellerel.sollera.fragment.UserFragment;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AbActivity implements View.OnClickListener {
	private static final String TAG = "MainActivity";
	/**
	 * Static, so it is shared by every instance; the timer in exits resets it after 2000 ms.
	 */
	private static boolean isExit = false;
	private RadioButton main_address, main_find, main_user, main_recode;
	/**
	 * Replaced by a new transaction for each tab switch; each one is committed once.
	 */
	private static FragmentTransaction transaction;
	private AddressFragment addressFragment;
	private NewFindFragment newFindFragment;
	private UserFragment userFragment;
	private RecordFragment recordFragment;

	private ViewPager mPager;

	/**
	 * Button id of the visible tab; hideLastFragment reads it, so it must be updated after every
	 * switch.
	 */
	private int lastFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.main_base);

		main_address = (RadioButton) findViewById(R.id.main_address);
		main_find = (RadioButton) findViewById(R.id.main_find);
		main_user = (RadioButton) findViewById(R.id.main_my);
		main_recode = (RadioButton) findViewById(R.id.main_zhiwu);
		main_address.setOnClickListener(this);
		main_find.setOnClickListener(this);
		main_user.setOnClickListener(this);
		main_recode.setOnClickListener(this);

		transaction = getSupportFragmentManager().beginTransaction();
		addressFragment = new AddressFragment();
		transaction.add(R.id.main_content, addressFragment, "addressFragment");
		// The address tab is added and committed first, so it is the starting tab unless
		// selectPage is 1.
		transaction.commit();
		lastFragment = R.id.main_address;
		
		// Defaults to 0 when the intent has no selectPage extra.
		int selectPage = getIntent().getIntExtra("selectPage", 0);
		// Coming back with selectPage 1 hides the address tab and shows the find tab.
		if(selectPage == 1){
			AbLogUtil.d(TAG, "返回页面,selectPage="+selectPage);
			if (newFindFragment == null) {
				transaction = getSupportFragmentManager().beginTransaction();
				// A second transaction hides the address fragment just added, then adds the find
				// fragment and checks its button so the tab bar matches.
				hideLastFragment(transaction);
				newFindFragment = new NewFindFragment();
				transaction.add(R.id.main_content, newFindFragment);
				transaction.commit();
				lastFragment = R.id.main_find;
				main_find.setChecked(true);
			}
		}else{
			// Without an SD card no database check is made, and a long toast asks the user to
			// insert one and restart.
			if(DBManager.hasSdcard()){
				DBManager dbManager = new DBManager(this);
				if (!dbManager.checkDB()) {
					// 首次进来下载数据库
					DownloadDBTask task = new DownloadDBTask(MainActivity.this, "正在加载数据 请稍等...", "initDB", null);
					task.execute("");
				}
			}else{
				Toast.makeText(getApplicationContext(), "请插入SD卡后重新启动", Toast.LENGTH_LONG).show();
			}
		}
		
	}
	
	private void exits() {
		// First press sets the flag and shows a toast; a second press before the timer fires
		// finishes the activity. Example: presses at 0 s and 1.5 s exit, while presses at 0 s and
		// 2.5 s show the toast twice.
		if (!isExit) {
			isExit = true;
			Toast.makeText(MainActivity.this, "在按一次退出iFlora", Toast.LENGTH_SHORT).show();
			Timer timer = new Timer();
			// TimerTask runs off the main thread; it resets the flag and ends the timer's thread.
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					isExit = false;
					timer.cancel();
				}
			}, 2000);
		} else {
			finish();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exits();
		}
		// Back is reported as handled here, so its only effect is through exits; other keys return
		// false.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	@Override
	protected void onResume() {
		super.onResume();
		AbLogUtil.d(TAG, "MainActivity onResume()");

	}

	@Override
	public void onClick(View v) {
		// Tapping the tab already shown returns before any transaction is started.
		if (v.getId() == lastFragment) {
			return;
		}
		// Fragments are hidden or shown, not replaced, so each keeps its views and state between
		// switches.
		transaction = getSupportFragmentManager().beginTransaction();
		hideLastFragment(transaction);
		switch (v.getId()) {
		case R.id.main_address:
			AbLogUtil.d(TAG, "进入地图页！");
			if (addressFragment == null) {
				addressFragment = new AddressFragment();
				transaction.add(R.id.main_content, addressFragment, "addressFragment");
			} else {
				if (lastFragment != R.id.main_address) {
					transaction.show(addressFragment);
				} else {
					// do nothing
				}
			}
			lastFragment = R.id.main_address;
			break;
		case R.id.main_find:
			AbLogUtil.d(TAG, "进入发现页！");
			if (newFindFragment == null) {
				newFindFragment = new NewFindFragment();
				transaction.add(R.id.main_content, newFindFragment, "newFindFragment");
			} else {
				if (lastFragment != R.id.main_find) {
					transaction.show(newFindFragment);
				} else {
					// do nothing
				}
			}
			lastFragment = R.id.main_find;
			break;
		case R.id.main_my:
			AbLogUtil.d(TAG, "进入“我的”页！");
			if (userFragment == null) {
				userFragment = new UserFragment();
				transaction.add(R.id.main_content, userFragment, "userFragment");
			} else {
				if (lastFragment != R.id.main_my) {
					transaction.show(userFragment);
				} else {
					// do nothing
				}
			}
			lastFragment = R.id.main_my;
			break;
		case R.id.main_zhiwu:
			AbLogUtil.d(TAG, "进入数据库页面！");
			if (recordFragment == null) {
				recordFragment = new RecordFragment();
				transaction.add(R.id.main_content, recordFragment, "recordFragment");
			} else {
				if (lastFragment != R.id.main_zhiwu) {
					transaction.show(recordFragment);
				} else {
					// do nothing
				}
			}
			lastFragment = R.id.main_zhiwu;
			break;
		}
		// One commit applies both the hide and the add or show together.
		transaction.commit();
	}

	public void showFindFragment() {

	}

	/**
	 * .隐藏上一个Fragment
	 * 
	 * @param transaction
	 */
	private void hideLastFragment(FragmentTransaction transaction) {
		// Only adds a hide to the given transaction; the caller commits it. Null checks skip tabs
		// whose fragment was never created.
		switch (lastFragment) {
		case R.id.main_address:
			if (addressFragment != null) {
				AbLogUtil.d(TAG, "隐藏地图页！");
				transaction.hide(addressFragment);
			}
			break;
		case R.id.main_find:
			if (newFindFragment != null) {
				AbLogUtil.d(TAG, "隐藏发现页！");
				transaction.hide(newFindFragment);
			}
			break;
		case R.id.main_my:
			if (userFragment != null) {
				AbLogUtil.d(TAG, "隐藏我的页！");
				transaction.hide(userFragment);
			}
			break;
		case R.id.main_zhiwu:
			if (recordFragment != null) {
				AbLogUtil.d(TAG, "隐藏数据库页！");
				transaction.hide(recordFragment);
			}
			break;
		}
	}

}
