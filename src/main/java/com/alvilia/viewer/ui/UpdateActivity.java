/*
 * Software update screen that reuses the text layout, sets its title and shows the installed
 * version name.
 */
package com.alvilia.viewer.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvilia.viewer.BaseUtil;
import com.alvilia.viewer.db.Config;
import com.alvilia.viewer.util.onButtonClick;
import com.sollera.demo.R;

/**
 * Software update: no update service is named, so it shows the installed version.
 */
public class UpdateActivity extends BaseUtil {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jsbjs);
		((TextView) findViewById(R.id.tv_title)).setText("软件更新");
		// The second text line of that layout is hidden because this screen needs only one.
		findViewById(R.id.tv_v1).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_jsbjs)).setText("当前软件版本"
				+ Config.getVerName(this));
		findViewById(R.id.btn_back).setOnClickListener(new onButtonClick());
		findViewById(R.id.btn_home).setOnClickListener(new onButtonClick());
	}

	@Override
	public void BuildData(Void... params) {
	}

	@Override
	public void ShowData() {
	}
}
