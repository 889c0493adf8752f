/*
 * Menu listener fixed to one action number at construction; a click starts that action's screen,
 * or ends the process for action 4.
 */
package com.alvilia.viewer.util;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.alvilia.viewer.ui.AboutActivity;
import com.alvilia.viewer.ui.DataUpdateActivity;
import com.alvilia.viewer.ui.MoreActivity;
import com.alvilia.viewer.ui.SystemActivity;
import com.alvilia.viewer.ui.UpdateActivity;

/**
 * Options-menu actions: 1 系统设置, 2 软件更新, 3 数据更新, 4 退出, 5 关于, 6 更多.
 */
public class OnMenuItemClick implements MenuItem.OnMenuItemClickListener {
	private int action;
	private Activity activity;

	public OnMenuItemClick(int action, Activity activity) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Class<?> cls = null;
		switch (action) {
		case 1:
			cls = SystemActivity.class;
			break;
		case 2:
			cls = UpdateActivity.class;
			break;
		case 3:
			cls = DataUpdateActivity.class;
			break;
		case 4:
			// cls stays null here, so nothing is started after the process is killed.
			activity.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
		case 5:
			cls = AboutActivity.class;
			break;
		case 6:
			cls = MoreActivity.class;
			break;
		}
		// An action number outside 1 to 6 also leaves cls null, so the click is consumed with no
		// effect.
		if (cls != null) {
			activity.startActivity(new Intent(activity, cls));
		}
		return true;
	}
}
