/*
 * Runs the registration screen, which suggests the device's phone number as the account and the
 * password. On the button it checks the inputs and then posts them to the register endpoint. The
 * JSON reply decides the result: a success that carries data hands off to the login screen through
 * the handler and closes this one, while a reported error is shown as a toast.
 */
package com.wellerel.sollera.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbMd5;
import com.ab.util.AbToastUtil;
import com.ab.util.StringUtil;
import com.alibaba.fastjson.JSON;
import com.sollera.demo.R;
import com.wellerel.sollera.model.UserInfo;
import com.wellerel.sollera.model.UserloginMode;
import com.wellerel.sollera.util.PhoneUtil;
import com.wellerel.sollera.util.UrlUtil;

import java.io.UnsupportedEncodingException;

import org.kobjects.base64.Base64;

/*注册界面*/
public class RegistActivity extends AbActivity implements View.OnClickListener{
	private static final String TAG = "RegistActivity";
	private EditText ed_name;
	private EditText ed_pwd;
	private EditText ed_rePwd;
	private Button btn_Regist;
	private AbHttpUtil mAbHttpUtil = null;
	/**
	 * Filled from the data of a successful reply.
	 */
	private UserInfo userinfo = null;
	
	private static final int CALL_SUCCESS = 10;
	private static final int CALL_FAIL = 11;
	private static final int CALL_ERROR = 12;
	
	/**
	 * Created during construction, so the messages from the HTTP callback are handled on the
	 * activity's thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CALL_SUCCESS:
				// Moves on to login and closes this screen, so the user cannot come back to
				// registration with Back.
				replaceActivity(LoginActivity.class);
				finish();
				break;
			case CALL_FAIL:
				AbToastUtil.showToast(RegistActivity.this,"请求失败 ");
				break;
			case CALL_ERROR:
				AbToastUtil.showToast(RegistActivity.this,"未知错误");
				break;
			default:
				break;
			}
		}		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.register);
		initView();
	}
	
	private void initView(){
		AbLogUtil.d(TAG, "进入注册页面！");
		ed_name = (EditText)this.findViewById(R.id.regist_name);
		ed_pwd = (EditText)this.findViewById(R.id.regist_pwd);
		ed_rePwd = (EditText)this.findViewById(R.id.regist_repwd);	
		btn_Regist = (Button)this.findViewById(R.id.regist_btn);	
		// All three fields start with the same number, so the default password equals the account
		// and passes the match check.
		String phonenum  = PhoneUtil.GetUserPhoneNumber(this);
		ed_name.setText(phonenum);
		ed_pwd.setText(phonenum);
		ed_rePwd.setText(phonenum);
		/*创建实例*/
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		/*设置超时时间*/
		mAbHttpUtil.setTimeout(10000);
		btn_Regist.setOnClickListener(this);	
		AbToastUtil.showToast(this, "快速注册使用本机号码作为用户名，密码。");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_btn:
			String strName = ed_name.getText().toString();
			String strPwd = ed_pwd.getText().toString();
			// The checks run in order and stop at the first failure: empty name, empty password,
			// phone-number format, then the password must match its confirmation.
			if(StringUtil.isNullOrEmpty(strName)){
				AbToastUtil.showToast(this,"用户名不能为空!");				
				return;
			}
			if(StringUtil.isNullOrEmpty(strPwd)){
				AbToastUtil.showToast(this,"密码不能为空!");			
				return;
			}
			if(!StringUtil.isTelPhoneNumber(strName)){
				AbToastUtil.showToast(this,"手机号码错误，请重新输入");
				// Only the name field is cleared after a format error; the password fields keep
				// their text.
				ed_name.setText("");
				return;
			}
			if(!strPwd.equals(ed_rePwd.getText().toString())){
				AbToastUtil.showToast(this,"两次输入的密码不一致!");
				return;
			}
		   doRegist(strName,strPwd);
		default:
			break;
		}
	}
	/**
	 * 注册
	 */
	private   void doRegist(String name,String pwd) {	
		AbRequestParams params   = new AbRequestParams();
		params.put("acc", name);
		// The account is sent as typed, the password only as its MD5 hash, and the display name as
		// Base64 of the account's UTF-16 bytes.
		params.put("pwd", AbMd5.MD5(pwd));
		try {
			params.put("name", Base64.encode(name.getBytes("Unicode")));
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
		}
	
		mAbHttpUtil.post(UrlUtil.regist,params,
				new AbStringHttpResponseListener() {
					
					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						AbLogUtil.d("RegistActivity","服务器端响应成功，数据:" + content);	
						try {
							// Any exception while parsing or reading the reply ends in CALL_ERROR
							// and the unknown-error toast.
							UserloginMode userloginmode = JSON.parseObject(content, UserloginMode.class);
							if(userloginmode.getIsSuc()){
								AbLogUtil.d(TAG, "注册成功！");
								// A success without data shows nothing and does not leave the
								// screen; onFinish only removes the dialog.
								if(userloginmode.getData() != null){
									AbToastUtil.showToast(RegistActivity.this, "注册成功，请重新登录！");	
									userinfo = JSON.parseObject(userloginmode.getData(),UserInfo.class);
									handler.sendEmptyMessage(CALL_SUCCESS);
								}
							}else{
								AbLogUtil.d("RegistActivity","注册失败！错误：" + userloginmode.getErrMSG());
								// The server's error text is shown as it is.
								AbToastUtil.showToast(RegistActivity.this, userloginmode.getErrMSG());	
							}							
						} catch (Exception e) {
							AbLogUtil.d(TAG, "json报错："+e.getMessage());
							handler.sendEmptyMessage(CALL_ERROR);
						} 						
					}
					
					// 开始执行前
					@Override
					public void onStart() {
						AbDialogUtil.showProgressDialog(RegistActivity.this, 0,"正在注册......");
					}
					
					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,Throwable error) {
						// The failure body is only printed to standard output; the user sees the
						// fixed request-failed toast.
						AbDialogUtil.removeDialog(RegistActivity.this);
						System.out.println(content);
						handler.sendEmptyMessage(CALL_FAIL);
					}
					
					// 完成后调用，失败，成功
					@Override
					public void onFinish() {
						// This is the only place the progress dialog is removed after a successful
						// reply.
						AbDialogUtil.removeDialog(RegistActivity.this);
					}	
					
		}); 
	 }
 }
