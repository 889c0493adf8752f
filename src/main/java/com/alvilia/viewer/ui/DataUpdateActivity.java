/*
 * Presents the data update screen: onCreate hides the window title, loads the layout and calls
 * init, which sets the title text and gives the back and home buttons their own onButtonClick
 * listeners while the update button reports to this activity. A click on the update button builds
 * a DownloadDBTask with this activity, a waiting message, "do" and null, and executes it with a
 * single empty-string argument.
 */
package com.alvilia.viewer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.alvilia.viewer.util.DownloadDBTask;
import com.alvilia.viewer.util.onButtonClick;
import com.sollera.demo.R;

public class DataUpdateActivity extends Activity implements View.OnClickListener{
	private TextView tv_title;
	private Button btn_back;
	private Button btn_home;
	private Button btn_dataup;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_system);
		init();
	}
	
	public void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("数据更新");
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new onButtonClick());
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new onButtonClick());
		btn_dataup = (Button) findViewById(R.id.btn_dataup);
		btn_dataup.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dataup:
			DownloadDBTask task = new DownloadDBTask(this, "检测最新载数据 请稍等...", "do", null);
			task.execute(new String[] { "" });
			break;
		default:
			break;
		}
	}
}
