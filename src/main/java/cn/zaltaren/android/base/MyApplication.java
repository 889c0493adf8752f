package cn.zaltaren.android.base;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps every screen that BaseActivity registers, so that exit() can close them all together.
 * A plain holder, not the manifest's application class.
 */
public class MyApplication {

	private static MyApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	/**
	 * Synchronized so two threads asking at once still get one shared instance.
	 */
	public synchronized static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** 关闭所有加入的Activity */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// Cleared after the loop, not inside it, so the loop never changes the list it walks.
		activityList.clear();
	}
}
