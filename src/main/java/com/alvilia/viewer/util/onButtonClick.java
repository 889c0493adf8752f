/*
 * One shared click listener that dispatches on the clicked view's id. Back finishes the activity.
 * Home and the title restart MainActivity with Action 0 and clear-top, then finish. The phone
 * button opens the dialer with a fixed number. The view's Context must be an Activity, or the cast
 * fails.
 */
package com.alvilia.viewer.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alvilia.viewer.ui.MainActivity;
import com.sollera.demo.R;

public class onButtonClick implements View.OnClickListener {
	public onButtonClick() {

	}

	public onButtonClick(IRefreshbutton refresh) {
	}

	@Override
	public void onClick(View v) {
		Activity act = (Activity) v.getContext();
		Intent intentNav;

		switch (v.getId()) {
		case R.id.btn_back:
			act.finish();
			break;
		case R.id.btn_home:
			intentNav = new Intent(v.getContext(), MainActivity.class);
			intentNav.putExtra("Action", 0);
			intentNav.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			act.startActivityForResult(intentNav, v.getId());
			act.finish();
			break;
		case R.id.btn_Tel:
			Intent intent = new Intent("android.intent.action.DIAL",
					Uri.parse("tel:010-55501234"));
			act.startActivity(intent);
			break;
		case R.id.tv_title:
			intentNav = new Intent(v.getContext(), MainActivity.class);
			intentNav.putExtra("Action", 0);
			intentNav.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			act.startActivityForResult(intentNav, v.getId());
			act.finish();
			break;
		// Clicks on any other view id are ignored.
		default:
			break;
		}
	}

	public interface IRefreshbutton {    
		public void doRefresh();  
		 
	}
	public interface IGroupbutton {    
		public void doGroup();  
		 
	}
}
