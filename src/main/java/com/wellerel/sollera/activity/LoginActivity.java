/*
 * Login screen that checks the entered phone number and password, posts them to the login URL, and
 * reads a JSON reply. Network callbacks show and remove a progress dialog, parse the reply, and
 * report through handler messages. On success the parsed UserInfo is stored in the userinfo field,
 * then handled on the handler's thread, where it is saved with UserUtil, MainActivity is opened
 * and this screen finishes. The back key also leads to MainActivity.
 */
package com.wellerel.sollera.activity;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.SyncRoundImageView;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbMd5;
import com.ab.util.AbToastUtil;
import com.ab.util.StringUtil;
import com.alibaba.fastjson.JSON;
import com.sollera.demo.R;
import com.wellerel.sollera.model.UserInfo;
import com.wellerel.sollera.model.UserloginMode;
import com.wellerel.sollera.util.BitmapUtil;
import com.wellerel.sollera.util.PhoneUtil;
import com.wellerel.sollera.util.UrlUtil;
import com.wellerel.sollera.util.UserUtil;

public class LoginActivity extends AbActivity implements View.OnClickListener {
	private static final String TAG = "LoginActivity";
	private EditText ed_name, ed_pwd;
	private Button btn_Login;
	/**
	 * Message codes sent to handler: success, request failure, and a parse error.
	 */
	private static final int CALL_SUCCESS = 10;
	private static final int CALL_FAIL = 11;
	private static final int CALL_ERROR = 12;
	private AbHttpUtil mAbHttpUtil = null;
	TextView tv_forget, tv_regist;
	/**
	 * Written in onSuccess before CALL_SUCCESS is sent, then read by the handler when that message
	 * arrives.
	 */
	private UserInfo userinfo = null;
	private SyncRoundImageView img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.login);
		initView();
	}

	private void initView() {
		ed_name = (EditText) findViewById(R.id.login_name);
		ed_pwd = (EditText) findViewById(R.id.login_pwd);
		btn_Login = (Button) findViewById(R.id.login_btn);
		tv_forget = (TextView) findViewById(R.id.login_forgetpwd);
		tv_regist = (TextView) findViewById(R.id.login_register);
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		// Applies to requests made through mAbHttpUtil, including the login post.
		mAbHttpUtil.setTimeout(10000);
		btn_Login.setOnClickListener(this);
		tv_forget.setOnClickListener(this);
		tv_regist.setOnClickListener(this);
		img = (SyncRoundImageView) findViewById(R.id.user_img);
		Bitmap map = BitmapUtil.getScaleBitmap(this.getResources(), R.drawable.login_logo);
		// extractThumbnail scales and centre-crops the logo to exactly 120 by 120 pixels before it
		// goes into the round image view.
		map = ThumbnailUtils.extractThumbnail(map, 120, 120);
		img.setImageBitmap(map);
		String phonenum = PhoneUtil.GetUserPhoneNumber(this);
		// A non-empty number from the device is put into the name field.
		if (!phonenum.equals("")) {
			ed_name.setText(phonenum);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			String strName = ed_name.getText().toString();
			String strPwd = ed_pwd.getText().toString();
			// Checks run in order: empty name, empty password, then phone format. The first one
			// that fails shows a toast and breaks, so doLogin only runs once all three pass.
			if (StringUtil.isNullOrEmpty(strName)) {
				AbToastUtil.showToast(LoginActivity.this, "用户名不能为空!");
				break;
			}
			if (StringUtil.isNullOrEmpty(strPwd)) {
				AbToastUtil.showToast(LoginActivity.this, "密码不能为空!");
				break;
			}
			if (!StringUtil.isTelPhoneNumber(strName)) {
				AbToastUtil.showToast(LoginActivity.this, "手机号码错误，请重新输入");
				// A number in the wrong format is cleared so the user starts over.
				ed_name.setText("");
				break;
			}
			doLogin(strName, strPwd);
			break;
		case R.id.login_register:
			replaceActivity(RegistActivity.class);
			break;
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainActivity and finishes this screen; false is returned for every key,
		// including back.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			replaceActivity(MainActivity.class);
			LoginActivity.this.finish();
		}
		return false;
	}

	private void doLogin(String name, String pwd) {
		AbRequestParams params = new AbRequestParams();
		params.put("acc", name);
		// The password is sent as its AbMd5.MD5 hash, never as entered.
		params.put("pwd", AbMd5.MD5(pwd));
		mAbHttpUtil.post(UrlUtil.login, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				AbDialogUtil.showProgressDialog(LoginActivity.this, 0, "正在登录......");
			}
			

			@Override
			public void onFinish() {
				AbDialogUtil.removeDialog(LoginActivity.this);

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// The dialog is removed here as well as in onFinish before CALL_FAIL is posted.
				AbDialogUtil.removeDialog(LoginActivity.this);
				System.out.println(content);
				handler.sendEmptyMessage(CALL_FAIL);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				AbLogUtil.d(TAG, "返回数据:" + content);
				try {
					UserloginMode userloginmode = JSON.parseObject(content, UserloginMode.class);
					// Success needs both isSuc and non-null data; with isSuc true but null data,
					// nothing beyond the log happens.
					if (userloginmode.getIsSuc()) {
						
						AbLogUtil.d(TAG, "登录成功！");
						AbLogUtil.d(TAG, "用户数据：" + userloginmode.getData());
						if (userloginmode.getData() != null) {
							// userinfo is assigned before the message is sent, so the handler
							// reads the parsed value.
							userinfo = JSON.parseObject(userloginmode.getData(), UserInfo.class);
							handler.sendEmptyMessage(CALL_SUCCESS);
						}
					} else {
						AbLogUtil.d(TAG, "登录失败！错误：" + userloginmode.getErrMSG());
						// Server failures are shown directly with the returned error message,
						// without going through the handler.
						AbToastUtil.showToast(LoginActivity.this, userloginmode.getErrMSG());
					}
				} catch (Exception e) {
					AbLogUtil.d(TAG, "json报错：" + e.getMessage());
					handler.sendEmptyMessage(CALL_ERROR);

				}

			}
		});
	}

	/**
	 * Non-static Handler holding the activity.
	 */
	private Handler handler = new Handler() {
		// Created with no Looper argument, so it runs on the thread that builds the activity,
		// which is where the toasts and screen changes happen.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CALL_SUCCESS:
				AbToastUtil.showToast(LoginActivity.this, "登录成功");
				// User info is saved before switching screens, so the next activity can read it.
				UserUtil.initUserInfo(LoginActivity.this, userinfo);
				replaceActivity(MainActivity.class);
				LoginActivity.this.finish();
				break;
			case CALL_FAIL:
				AbToastUtil.showToast(LoginActivity.this, "请求失败 ");
				break;
			case CALL_ERROR:
				AbToastUtil.showToast(LoginActivity.this, "未知错误");
				break;
		

			}
		};
	};

}
