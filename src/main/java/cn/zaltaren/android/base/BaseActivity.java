/*
 * Abstract base for the app's activities: on create it registers with MyApplication, finds the
 * outermost parent activity to host dialogs, hides the title bar, loads the default preferences
 * and builds a progress dialog. The static init methods store login, logout and about classes in
 * Const4LoginAndAbout, and the back key, options menu, result handler and exit dialog compare the
 * running class against them. miwHandler runs a subclass's BuildData on a worker thread behind the
 * progress dialog, then ShowData on the thread that called miwHandler. init should run before
 * these screens are used, because until then the three classes are null and the login and about
 * actions do nothing.
 */
package cn.zaltaren.android.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.Window;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends Activity implements OnMenuItemClickListener {

	/**
	 * Request code used when the options menu launches the about or login screen; onActivityResult
	 * looks only at the result code, not at this value.
	 */
	public static final int _REQUESTCODE = 538051091;
	/**
	 * Built in onCreate on the root context; miwHandler shows it and cancels it once BuildData has
	 * finished.
	 */
	public ProgressDialog Dialog;
	/**
	 * Last non-null context in the getParent chain, used as the context for both dialogs; for a
	 * top-level activity it is this activity itself.
	 */
	private Context baseContent;
	protected SharedPreferences prefs;
	/**
	 * Index 0 is both the dialog title and the exit button label, 1 is the message, and 2 is the
	 * label of the button that only dismisses the dialog.
	 */
	public String[] exitmsg = { "退出", "您真的想要退出吗？\r\n",
			"不退出" };
	/**
	 * Index 0 is the progress dialog's title, 1 its message.
	 */
	public String[] waiting = { "稍候", "正在获取数据..." };

	/**
	 * 设置登陆化，关于页面
	 * 
	 * @param login 登陆界面
	 * @param about 关于界面
	 */
	public static void init(Class<?> login, Class<?> about) {
		// A null logout makes showExit fall back to its confirmation dialog instead of opening a
		// screen.
		init(null, login, about);
	}

	/**
	 * 设置注销，登陆化，关于页面
	 * 
	 * @param logout 注销界面，为空时默认回退到主界面
	 * @param login 登陆界面，为空时禁用登陆
	 * @param about 关于界面，为空时禁用关于
	 */
	public synchronized static void init(Class<?> logout, Class<?> login,
			Class<?> about) {
		// Each call replaces the earlier configuration; a null login or about makes startLogin or
		// startAbout do nothing.
		Const4LoginAndAbout.login = login;
		Const4LoginAndAbout.logout = logout;
		Const4LoginAndAbout.about = about;
	}

	/**
	 * requestWindowFeature has to run before any content view is set, so subclasses call
	 * super.onCreate first and set their layout afterwards; the dialog is built last because it
	 * needs baseContent from the parent walk.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		
		// for app
		super.onCreate(savedInstanceState);
		// for bug trace
		MobclickAgent.onError(this);
		MyApplication.getInstance().addActivity(this); // 在基类中一次性实现，之后的activity统一调用

		// begin to get the base footprint
		for (Context c = this; c != null; c = ((Activity) c).getParent())
			baseContent = c;

		// hide the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Get the preferences for the activity.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// 初始化dialog
		initDialog();
	}

	/**
	 * 启动登陆
	 * 
	 * @param requestCode 启动来源
	 */
	public synchronized void startLogin(int requestCode) {

		// Skips the launch when this screen already is the login screen, so login cannot stack on
		// itself, or when no login class is set.
		if (this.getClass() != Const4LoginAndAbout.login
				&& Const4LoginAndAbout.login != null) {
			Intent i = new Intent();
			i.setClass(this, Const4LoginAndAbout.login);
			// The code is also passed as the "requestcode" extra so the started screen can read
			// where it came from.
			i.putExtra("requestcode", requestCode);
			startActivityForResult(i, requestCode);
		}

	}

	/**
	 * 启动关于页面
	 * 
	 * @param requestCode 启动来源
	 */
	public synchronized void startAbout(int requestCode) {

		if (Const4LoginAndAbout.about != null
				&& this.getClass() != Const4LoginAndAbout.about) {
			Intent i = new Intent();
			i.setClass(this, Const4LoginAndAbout.about);
			i.putExtra("requestcode", requestCode);
			startActivityForResult(i, requestCode);
		}

	}

	/**
	 * 处理启动返回，目前主要是登陆后返回
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK triggers showExit, which opens the logout screen or asks to quit; every
		// result code still reaches the superclass.
		switch (resultCode) {
		case RESULT_OK:
			showExit();
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initDialog() {
		Dialog = new ProgressDialog(baseContent);
		Dialog.setTitle(waiting[0]);
		Dialog.setMessage(waiting[1]);
		// An alpha of 0.7 makes the dialog window partly transparent.
		Dialog.getWindow().getAttributes().alpha = 0.7f;
	}

	//***************************** 按键-重写 *****************************
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts true so the home and back branches consume the event; only other keys take the
		// superclass result.
		boolean handled = true;

		switch (keyCode) {

		case KeyEvent.KEYCODE_HOME:
			Toast.makeText(getApplicationContext(), "请使用菜单键选择相应功能。",
					Toast.LENGTH_LONG).show();
			break;

		case KeyEvent.KEYCODE_BACK:
			// On the about, login or logout screens back simply closes the screen; elsewhere it
			// asks before leaving.
			if (this.getClass() == Const4LoginAndAbout.about
					|| this.getClass() == Const4LoginAndAbout.login
					|| this.getClass() == Const4LoginAndAbout.logout) {
				finish();
			} else {
				showExit();
			}
			break;

		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}

		return handled;
	}

	//***************************** 长时间任务队列-把数据提取与处理分开 *****************************
	protected void miwHandler(final Void... params) {

		// The dialog show and the Handler created next both need the calling thread to have a
		// Looper, normally the UI thread.
		Dialog.show();

		final Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// 824 is the tag the worker sends after BuildData; any other message is ignored.
				if (msg.what == 824) {
					try {
						if (Dialog.isShowing())
							Dialog.cancel();
						// Runs on the handler's thread after the dialog is dismissed, so ShowData
						// may update views; its exceptions are printed, not rethrown.
						ShowData();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};

		new Thread() {
			public void run() {
				// The worker gets its own Looper so BuildData can use APIs that need one.
				// Looper.loop runs what BuildData queued there, then the quit posted below ends it.
				Looper.prepare();
				try {
					// Waits half a second before BuildData; the completion message is sent whether
					// BuildData returns or throws.
					sleep(500);
					BuildData(params);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message m = new Message();
				m.what = 824;
				mHandler.sendMessage(m);
				new Handler().post(new Runnable() {
					public void run() {
						Looper.myLooper().quit();
					}
				});
				Looper.loop();
			}
		}.start();
	}

	//***************************** 配置区-开 *****************************
	private void saveOpt(String flag) {
		try {
			// Stores false so the flag reads as already seen on later runs; commit writes
			// synchronously and any failure is ignored.
			prefs.edit().putBoolean(flag, false).commit();
		} catch (Exception e) {
		}
	}

	/**
	 * 第一次启动
	 * 
	 * @param flag 需要存入preference中的标志位
	 */
	public boolean isFirstRUN(String flag) {
		// True on the first call for a flag, false afterwards: the first read gets the default
		// true, then saveOpt stores false. If reading fails the result stays true.
		boolean isFirstRUN = true;

		try {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			isFirstRUN = prefs.getBoolean(flag, true);
			saveOpt(flag);// 首次启动之后，就存储
		} catch (Exception e) {
		}

		return isFirstRUN;
	}

	//***************************** 配置区-止 *****************************
	//***************************** 析构、注销 *****************************
	protected void onDestroy() {
		super.onDestroy();
	}

	//***************************** 菜单 *****************************
	public boolean onCreateOptionsMenu(Menu menu) {

		// The about and login screens get no menu; other screens get three items whose ids 0, 1
		// and 2 pick the branches in onMenuItemClick.
		if (this.getClass() != Const4LoginAndAbout.about
				&& this.getClass() != Const4LoginAndAbout.login) {
			menu.add(0, 0, 0, "关于").setOnMenuItemClickListener(
					this);
			menu.add(0, 1, 1, "重新登录")
					.setOnMenuItemClickListener(this);
			menu.add(0, 2, 2, "退出")
					.setOnMenuItemClickListener(this);
		}
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			startAbout(BaseActivity._REQUESTCODE);
			break;
		case 1:
			startLogin(BaseActivity._REQUESTCODE);
			break;
		case 2:
			showExit();
			break;
		}
		// Returning false leaves the click unconsumed, so the platform's normal item handling can
		// still follow.
		return false;
	}

	//***************************** 退出方法 *****************************
	/**
	 * 显示常规退出界面
	 */
	private void showExit() {

		// With a logout class set, that screen is opened with CLEAR_TOP, which finishes activities
		// above an existing instance of it in the task; otherwise a non-cancelable dialog asks the
		// user.
		if (Const4LoginAndAbout.logout != null) {
			Intent intent = new Intent();
			intent.setClass(this, Const4LoginAndAbout.logout);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(baseContent);
			builder.setTitle(exitmsg[0]).setMessage(exitmsg[1]).setCancelable(
					false);
			// 后台播放mp3，覆写按钮替换为后台播放
			final boolean isbdmp3 = prefs.getBoolean("isbdmp3", false);
			// When the "isbdmp3" preference is true, an extra button sends the user to the home
			// screen without finishing any activity, and the dialog is made partly transparent.
			if (isbdmp3) {
				builder.setPositiveButton("后台播放",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// 回到桌面，应用留在后台
								Intent intent = new Intent(
										Intent.ACTION_MAIN);
								intent
										.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.addCategory(Intent.CATEGORY_HOME);
								startActivity(intent);

							}
						});
			}
			// 显示中间按钮，退出程序
			builder.setNeutralButton(exitmsg[0],
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Quitting is delegated to Logout so subclasses can override what the
							// exit button does.
							Logout();
						}
					});
			builder.setNegativeButton(exitmsg[2],
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alert = builder.create();
			if (isbdmp3) {
				alert.getWindow().getAttributes().alpha = 0.7f;
			}
			alert.show();
		}

	}

	/**
	 * 注销，默认直接关闭程序
	 */
	protected void Logout() {
		// Default exit asks MyApplication to exit; subclasses override this to change it.
		MyApplication.getInstance().exit();
	}

	// ****************综合组件设置********************
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Called on the worker thread from miwHandler, so it must not touch views; slow loading
	 * belongs here.
	 */
	public abstract void BuildData(final Void... params);

	/**
	 * Called after BuildData on the handler's thread; views are updated here with the loaded data.
	 */
	public abstract void ShowData();

	//***************************** 关于一些类的声明 *****************************
	/**
	 * 关于登陆->注销->关于。这个支撑类记录了注销、登陆、关于类，这是字段不能定义为常量。但又
	 * 是全局共享，所以在此建一个类保存一下。
	 * 
	 */
	public static class Const4LoginAndAbout {
		/**
		 * Package-private statics set by init and read by every BaseActivity; the checks compare
		 * with getClass by identity, so a subclass of a configured screen does not match.
		 */
		static Class<?> about;
		static Class<?> login;
		static Class<?> logout;
	}
}
