/*
 * Edits the signed-in user's name, sex, title and email. initView fills the four fields from the
 * stored user and prepares the HTTP helper with a 10-second timeout. The button posts the edited
 * values to the user-info endpoint, each Base64-encoded from its "Unicode" byte form. The values
 * are copied into the stored user, saved through UserUtil and the screen closed only when the
 * reply parses and reports success; a failure flag shows the server's error message instead.
 */
package com.wellerel.sollera.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.sollera.demo.R;
import com.wellerel.sollera.model.UserInfo;
import com.wellerel.sollera.model.UserloginMode;
import com.wellerel.sollera.util.UrlUtil;
import com.wellerel.sollera.util.UserUtil;

import java.io.UnsupportedEncodingException;

import org.kobjects.base64.Base64;

/*个人资料修改界面*/
public class UserModifyActivity extends AbActivity implements View.OnClickListener {
	private static final String TAG = "UserModifyActivity";
	private EditText ed_name, ed_sex, ed_title, ed_email;
	private Button btn_Modify;
	/**
	 * Taken from AbHttpUtil.getInstance in initView, so it is set before any click can reach
	 * doModify.
	 */
	private AbHttpUtil mAbHttpUtil = null;
	private UserInfo userinfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.usermodify);
		initView();
	}

	private void initView() {
		ed_name = (EditText) findViewById(R.id.modify_name);
		ed_sex = (EditText) findViewById(R.id.modify_sex);
		ed_title = (EditText) findViewById(R.id.modify_title);
		ed_email = (EditText) findViewById(R.id.modify_email);
		btn_Modify = (Button) findViewById(R.id.modify_btn);
		userinfo = UserUtil.getUserInfo(this);
		ed_name.setText(userinfo.getUser_Name());
		ed_sex.setText(userinfo.getUser_Sex());
		ed_title.setText(userinfo.getTitle());
		ed_email.setText(userinfo.getEmail());
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		// Timeout in milliseconds, so a request that has not finished after 10 seconds ends in
		// onFailure.
		mAbHttpUtil.setTimeout(10000);
		btn_Modify.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_btn:
			doModify(ed_name.getText().toString(), ed_sex.getText().toString(),
					ed_title.getText().toString(), ed_email.getText().toString());
			break;
		}
	}

	/**
	 * 提交用户信息
	 */
	private void doModify(final String name, final String sex, final String title, final String email) {
		AbRequestParams params = new AbRequestParams();
		// The id goes as it is; only the four editable fields below are encoded.
		params.put("User_ID", userinfo.getUser_ID());
		try {
			// Java's "Unicode" charset is UTF-16 with a big-endian byte-order mark, so "A" becomes
			// FE FF 00 41 and then "/v8AQQ==" after Base64.
			params.put("User_Name", Base64.encode(name.getBytes("Unicode")));
			params.put("User_Sex", Base64.encode(sex.getBytes("Unicode")));
			params.put("Title", Base64.encode(title.getBytes("Unicode")));
			params.put("Email", Base64.encode(email.getBytes("Unicode")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		mAbHttpUtil.post(UrlUtil.upUserInfo, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				// The dialog opened here is removed in onFinish, which runs after success and
				// after failure.
				AbDialogUtil.showProgressDialog(UserModifyActivity.this, 0, "正在提交......");
			}

			@Override
			public void onFinish() {
				AbDialogUtil.removeDialog(UserModifyActivity.this);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(UserModifyActivity.this, "请求失败 ");
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				AbLogUtil.d(TAG, "返回数据:" + content);
				try {
					// A reply that is not valid JSON is caught below and only logged, so the
					// screen stays open with no toast.
					UserloginMode rtn = JSON.parseObject(content, UserloginMode.class);
					if (rtn.getIsSuc()) {
						// The local copy keeps the plain text the user typed, not the encoded
						// forms that were sent.
						userinfo.setUser_Name(name);
						userinfo.setUser_Sex(sex);
						userinfo.setTitle(title);
						userinfo.setEmail(email);
						// Saving here lets later calls to UserUtil.getUserInfo see the new values.
						UserUtil.initUserInfo(UserModifyActivity.this, userinfo);
						AbToastUtil.showToast(UserModifyActivity.this, "修改成功");
						finish();
					} else {
						AbToastUtil.showToast(UserModifyActivity.this, rtn.getErrMSG());
					}
				} catch (Exception e) {
					AbLogUtil.d(TAG, "json报错：" + e.getMessage());
				}
			}
		});
	}
}
