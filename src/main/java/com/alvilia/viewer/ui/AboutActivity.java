/*
 * Shows a fixed about screen: it inflates the about layout, sets the title, and gives the home,
 * back and Tel buttons their own onButtonClick listener each.
 */
package com.alvilia.viewer.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.alvilia.viewer.BaseUtil;
import com.alvilia.viewer.util.onButtonClick;
import com.sollera.demo.R;

public class AboutActivity extends BaseUtil {
	
	private Button btn_back,btn_home;
	private TextView txt_title;
	private Button btn_tel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		init();
	}
	
	public void init(){
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new onButtonClick());
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new onButtonClick());
		txt_title = (TextView) findViewById(R.id.tv_title);
		txt_title.setText("关于");
		btn_tel  = (Button) findViewById(R.id.btn_Tel);					//客服电话
		btn_tel.setOnClickListener(new onButtonClick());
	}

	/**
	 * Both data hooks are overridden with empty bodies, so this screen loads and refreshes nothing
	 * through them.
	 */
	@Override
	public void BuildData(Void... values) {

	}

	@Override
	public void ShowData() {
	}

}
