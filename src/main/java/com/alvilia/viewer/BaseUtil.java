/*
 * Base activity that most screens extend: it hides the title bar, builds a 70% opaque progress
 * dialog on the outermost parent activity, and gives every screen the same four-item options menu
 * and back-key handling. Subclasses fill in BuildData and ShowData, and then call miwHandler. It
 * shows the dialog, runs BuildData on a worker thread after a 500 ms pause, and posts a message.
 * The main-thread handler then closes the dialog and calls ShowData. Exiting always goes through a
 * confirmation dialog, and confirming it ends the process.
 */
package com.alvilia.viewer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import com.alvilia.viewer.ui.AboutActivity;
import com.alvilia.viewer.ui.MainActivity;
import com.alvilia.viewer.ui.SystemActivity;
import com.sollera.demo.R;

/**
 * 公共base类
 */
@SuppressLint("HandlerLeak")
public abstract class BaseUtil extends Activity implements MenuItem.OnMenuItemClickListener{
	public static String newstoken = "";
	
	private Context context;
	/**
	 * Outermost activity found in onCreate. Dialogs are built on it and the main-screen checks
	 * compare its class, so it is only valid after onCreate.
	 */
	private Context baseContent;
	/**
	 * Created once in onCreate, shown by miwHandler and cancelled when the worker's message
	 * arrives.
	 */
	public ProgressDialog Dialog;
	String xml;
	/**
	 * Index 0 is both the dialog title and the confirm label, index 1 the message, and index 2 the
	 * cancel label.
	 */
	public String[] exitmsg = { "退出", "您真的想要退出吗？\r\n", "不退出" };
	public String[] waiting = { "稍候", "正在获取数据..." };
	SharedPreferences prefs;
	/**
	 * 系统创建执行
	 */
	protected void onCreate(Bundle savedInstanceState) {
		// Walks up the parent chain so dialogs attach to the outermost activity; each pass reads
		// getParent() of the activity reached so far, so the loop ends at the top one.
		context = this;
		while(context!=null){
			baseContent = context;
			context = ((Activity) context).getParent();
		}
		super.onCreate(savedInstanceState);
		// Must run before subclasses add content after super.onCreate, or the window feature
		// request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Needs baseContent from the loop above, because the dialog is built on it.
		initDialog();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any child result of RESULT_OK opens the exit prompt, whatever the request code.
		switch (resultCode) {
			case RESULT_OK:
				showExit();
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 初始化等待对话框
	 */
	private void initDialog() {
		Dialog = new ProgressDialog(baseContent);
		Dialog.setTitle(waiting[0]);
		Dialog.setMessage(waiting[1]);
		Dialog.getWindow().getAttributes().alpha = (float) 0.70;// 设置透明度
	}
	/* 捕获Home键和返回键 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
			Toast.makeText(getApplicationContext(), "请使用菜单键选择相应功能。", Toast.LENGTH_LONG).show();
			b=true;
			break;
		case KeyEvent.KEYCODE_BACK:
			if(baseContent.getClass().equals(MainActivity.class)){
				showExit();
			}else{
				finish();
			}
			// Returning true consumes the key, so the default back handling never runs on top of
			// this.
			b=true;
			break;
		default:
			b=super.onKeyDown(keyCode, event);
			break;
		}
		return b;
	}
	/**
	 * 显示等待对话框，在后台线程中调用BuildData，完成后在主线程调用ShowData
	 */
	protected void miwHandler(Void... params) {
		Dialog.show();
		// A Handler built with no Looper argument binds to the calling thread, so miwHandler must
		// be called from the main thread.
		final Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0x338:
					try {
						// The dialog is cancelled only if it is still visible; ShowData runs
						// either way.
						if (Dialog.isShowing())
							Dialog.cancel();
						ShowData();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
		};
		new Thread() {
			public void run() {
				// Gives the worker its own looper (BuildData may show a toast); it is quit before
				// loop() at the end, so this thread ends after posting.
				Looper.prepare();
				try {
					sleep(500);
					BuildData(params);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message m = new Message();
				m.what = 0x338;
				mHandler.sendMessage(m);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}.start();
	}

	public abstract void BuildData(Void... params);

	public abstract void ShowData();

	/**
	 * Stores false under flag synchronously with commit; any failure is ignored.
	 */
	private void saveOpt(String flag) {
		try {
			prefs.edit().putBoolean(flag, false).commit();
		} catch (Exception e) {
		}
	}

	/**
	 * A missing key reads as true, and the flag is then set to false. The first call for "guide"
	 * returns true and later calls return false. If reading throws, it returns true.
	 */
	public boolean isFirstRUN(String flag) {
		boolean isFirstRUN = true;
		try {
			isFirstRUN = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(flag, true);
			saveOpt(flag);
		} catch (Exception e) {
		}
		return isFirstRUN;
	}

	/**
	 * 初始化系统数据
	 */
	protected void OnStart() {
	}

	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item ids 0–3 are the cases handled in onMenuItemClick.
		menu.add(0, 0, 0, "首页").setIcon(R.drawable.home_hove).setOnMenuItemClickListener(this);
		menu.add(0, 1, 1, "IFlora升级").setIcon(R.drawable.soft_up_hover).setOnMenuItemClickListener(this);
		menu.add(0, 2, 2, "退出程序").setIcon(R.drawable.data_up_hover).setOnMenuItemClickListener(this);
		menu.add(0, 3, 3, "关于").setIcon(R.drawable.about_hover).setOnMenuItemClickListener(this);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Intent intent = new Intent();
		switch (item.getItemId()) {
		case 0:
			// CLEAR_TOP brings the existing main screen forward and drops the activities above it,
			// and this activity then finishes.
			if(!baseContent.getClass().equals(MainActivity.class)){
				intent = new Intent(BaseUtil.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			break;
		case 1:
			intent = new Intent(BaseUtil.this, SystemActivity.class);
			startActivity(intent);
			break;
		case 2:
			showExit();
			break;
		case 3:
			intent = new Intent(BaseUtil.this, AboutActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		// Returning false leaves the click unconsumed, so onOptionsItemSelected is still notified.
		return false;
	}
	private void showExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(baseContent);
		// 返回对话框
		builder.setTitle(exitmsg[0]).setIcon(R.drawable.myicon).setMessage(exitmsg[1]).setCancelable(false).setPositiveButton(exitmsg[0], new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Logout();// 注销
			}
		}).setNegativeButton(exitmsg[2], new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.getWindow().getAttributes().alpha = (float) 0.70;// 设置透明度
		alert.show();
	}
	private void Logout() {
		// On API level 7 and below this method does nothing.
		if (Build.VERSION.SDK_INT > 7) {
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The home screen is shown first, so the process is killed only after the user has
			// left the app.
			startActivity(startMain);
			finish();
			android.os.Process.killProcess(android.os.Process.myPid()); // 结束进程
			System.exit(0);
		}
	}
	protected void onPause() {
		super.onPause();
	}
	protected void onResume() {
		super.onResume();
	}
}
