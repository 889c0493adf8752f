/*
 * Settings screen that shows the app's version name and code, a slide switch for list sort order,
 * and buttons for data and app updates. The switch reads and writes the boolean "OFF_ON" in the
 * "sett" preferences, so its state survives restarts. The data button runs a DownloadDBTask with a
 * progress message, and the app button opens UpdateActivity.
 */
package com.alvilia.viewer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alvilia.viewer.BaseUtil;
import com.alvilia.viewer.db.Config;
import com.alvilia.viewer.util.DownloadDBTask;
import com.alvilia.viewer.util.SPUtil;
import com.alvilia.viewer.util.onButtonClick;
import com.alvilia.viewer.view.MySlipSwitch;
import com.sollera.demo.R;

public class SystemActivity extends BaseUtil implements View.OnClickListener {

	private Button btn_back;
	private Button btn_home;
	private TextView tv_title;
	private MySlipSwitch slipswitch_MSL;
	private SPUtil settings;
	private Button btn_dataup;
	private Button btn_sysup;
	private TextView tv_vwesion_sysname;
	private TextView tv_vwesion_dataname;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 取消自带的标题
		setContentView(R.layout.activity_system);
		// Created before init because init reads the stored switch state from it.
		this.settings = new SPUtil(this.getApplicationContext(), "sett");
		init();
	}

	// 界面初始化
	public void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("IFlora升级");
		tv_vwesion_sysname = (TextView) findViewById(R.id.tv_vwesion_sysname);
		tv_vwesion_sysname.setText("当前软件版本"+ Config.getVerName(this));
		tv_vwesion_dataname=(TextView) findViewById(R.id.tv_vwesion_dataname);
		tv_vwesion_dataname.setText("当前数据版本"+ Config.getVerCode(this));
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new onButtonClick());
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new onButtonClick());
		btn_dataup=(Button) findViewById(R.id.btn_dataup);
		btn_dataup.setOnClickListener(this);
		btn_sysup=(Button) findViewById(R.id.btn_sysup);
		btn_sysup.setOnClickListener(this);
		
		slipswitch_MSL = (MySlipSwitch) findViewById(R.id.main_myslipswitch);
		slipswitch_MSL.setImageResource(R.drawable.bkg_switch,R.drawable.bkg_switch, R.drawable.btn_slip);
		// With no saved value the switch starts off.
		slipswitch_MSL.setSwitchState(settings.getValue("OFF_ON", false));
		slipswitch_MSL.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {
			@Override
			public void onSwitched(boolean isSwitchOn) {
				// On means sort by Chinese name and off means sort by Latin name, as the toasts
				// say; the choice is saved at once.
				if (isSwitchOn) {
					Toast.makeText(getApplicationContext(), "开启按中文名排序", 300).show();
					settings.setValue("OFF_ON", true);
				} else {
					Toast.makeText(getApplicationContext(), "开启按拉丁名排序", 300).show();
					settings.setValue("OFF_ON", false);
				}
			}
		});
	}

	
	/**
	 * Nothing is loaded for this screen, so both load hooks are empty.
	 */
	@Override
	public void BuildData(Void... params) {

	}

	@Override
	public void ShowData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dataup:
			// 检查更新
			DownloadDBTask dbt = new DownloadDBTask(this,"数据更新检测 请稍等...", "do", null);
			dbt.execute("");
			break;
		case R.id.btn_sysup:
			//升级系统
			Intent intent = new Intent(this,UpdateActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
