/*
 * Shows the signed-in user's profile and pages through three server-side plant lists: the user's
 * plants, the ones the user identified and unidentified plants. onCreateView sends users with no
 * stored ID to the login screen and wires the menu rows and the pull-to-refresh list for everyone
 * else. A menu row swaps the profile scroll view for the list and calls getUserplant. getUserplant
 * issues a paged GET whose success callback adds parsed PlantBean items to the shared list and
 * posts a code to the handler, which rebinds the list view. The back button, header refresh and
 * footer load share the state index, list and MYPLANTTYPE, which decide the next page requested
 * and what is shown. Password change and logout run through dialogs; the new password is
 * MD5-hashed and posted, and logout overwrites the stored user with an empty UserInfo.
 */
package com.wellerel.sollera.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbMd5;
import com.ab.util.AbToastUtil;
import com.ab.util.StringUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.sollera.demo.R;
import com.wellerel.sollera.activity.LoginActivity;
import com.wellerel.sollera.activity.MainActivity;
import com.wellerel.sollera.activity.UserModifyActivity;
import com.wellerel.sollera.adapter.MapListAdapter;
import com.wellerel.sollera.model.PlantBean;
import com.wellerel.sollera.model.RtnMsgModel;
import com.wellerel.sollera.model.UserInfo;
import com.wellerel.sollera.util.UrlUtil;
import com.wellerel.sollera.util.UserUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.kobjects.base64.Base64;

public class UserFragment extends Fragment implements View.OnClickListener,
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	private RelativeLayout re_PwdModify;
	private RelativeLayout re_loginOut;
	private RelativeLayout re_ChangeUser;
	private RelativeLayout re_myPlant;
	private RelativeLayout re_myImg;
	private RelativeLayout re_noPlant;
	private RelativeLayout re_map;
	private UserInfo localuser;// userutil取得的user信息
	private ImageView user_img;
	private TextView tv_Name;
	private TextView tv_Phone;
	private LinearLayout lly_user; // 个人信息
	private ScrollView myScrollView;
	private ImageButton imgbtn_back;
	private List<PlantBean> list; // 当前列表信息
	/**
	 * Page number sent as pageIndex; it starts at 1, goes up by one per footer load and returns to
	 * 1 on back or header refresh.
	 */
	private int index = 1; // 当前请求页
	private FinalBitmap mFinalBitmap = null;
	private AbHttpUtil mAbHttpUtil = null;
	/**
	 * One of "myplant", "myidentify" or "noidentify", set by the last menu row tapped and reused
	 * by the paging callbacks so later pages come from the same list.
	 */
	private String MYPLANTTYPE = "myplant"; // 我的植物类型
	private TextView tv_title;
	AbPullToRefreshView myListView;
	ListView plantlistView; // 我的信息列表
	private static final String TAG = "UserFragment"; // log标志
	/**
	 * These three match the values of View.VISIBLE, View.INVISIBLE and View.GONE, so they can be
	 * compared directly with getVisibility results.
	 */
	private static final int VISIBLE = 0x00000000;
	private static final int INVISIBLE = 0x00000004;
	private static final int GONE = 0x00000008;
	/**
	 * Codes that the HTTP callbacks post to the handler; only CALL_SUCCESS and CALL_FALL are sent
	 * in this class.
	 */
	private static final int CALL_SUCCESS = 10;
	private static final int CALL_FALL = 11;
	private static final int CALL_ERROR = 12;

	/**
	 * Built with the no-argument constructor, so messages are handled on the looper of the thread
	 * that created the fragment, where the list view and toasts are touched.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A reply that comes after the fragment has left its activity is dropped.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			// Each success builds a new MapListAdapter over the whole list, not only the page just
			// fetched.
			case CALL_SUCCESS:
				// 获取list并且复制到listview中
				plantlistView.setAdapter(new MapListAdapter(getActivity(), list,
						null, null, null));
				break;
			case CALL_ERROR:
				AbToastUtil.showToast(getActivity(), "未知错误");
				break;
			case CALL_FALL:
				AbToastUtil.showToast(getActivity(), "无法获取数据 ");
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		AbLogUtil.d(TAG, "onCreateView()");
		// from util get user data
		localuser = UserUtil.getUserInfo(getActivity());
		// bitmap init
		if (mFinalBitmap == null) {
			// Created only once per fragment instance, so a recreated view keeps the same loader;
			// avatars load at most 90 by 90 with placeholder and error drawables.
			mFinalBitmap = FinalBitmap.create(getActivity());
			mFinalBitmap.configLoadingImage(R.drawable.image_loading);
			mFinalBitmap.configLoadfailImage(R.drawable.image_error);
			mFinalBitmap.configBitmapMaxHeight(90);
			mFinalBitmap.configBitmapMaxWidth(90);
		}
		// The request timeout is in milliseconds.
		mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
		mAbHttpUtil.setTimeout(10000); // timeout 10 seconds
		View tempView = null;
		// if user exist
		if (localuser != null && localuser.getUser_ID() != null
				&& !localuser.getUser_ID().equals("")) {
			// A user counts as signed in only when the stored UserInfo exists and its user ID is
			// neither null nor empty.
			tempView = inflater.inflate(R.layout.userfragment, container, false);
			user_img = (ImageView) tempView.findViewById(R.id.user_img);
			tv_Name = (TextView) tempView.findViewById(R.id.user_name);
			tv_Phone = (TextView) tempView.findViewById(R.id.user_phone);
			tv_title = (TextView) tempView.findViewById(R.id.tv_title);
			re_PwdModify = (RelativeLayout) tempView
					.findViewById(R.id.user_updatePwd);
			re_ChangeUser = (RelativeLayout) tempView
					.findViewById(R.id.user_changeUser);
			re_loginOut = (RelativeLayout) tempView
					.findViewById(R.id.user_loginOut);
			re_myPlant = (RelativeLayout) tempView
					.findViewById(R.id.user_myPlant);
			re_myImg = (RelativeLayout) tempView
					.findViewById(R.id.user_identImg);
			re_noPlant = (RelativeLayout) tempView
					.findViewById(R.id.user_noidentPlant);
			re_map = (RelativeLayout) tempView
					.findViewById(R.id.user_loginoutMap);
			lly_user = (LinearLayout) tempView.findViewById(R.id.lly_User);
			myScrollView = (ScrollView) tempView.findViewById(R.id.sl_userinfo);
			imgbtn_back = (ImageButton) tempView.findViewById(R.id.imgbtn_back);
			plantlistView = (ListView) tempView.findViewById(R.id.mListView);
			// set listener
			re_PwdModify.setOnClickListener(this);
			re_ChangeUser.setOnClickListener(this);
			re_loginOut.setOnClickListener(this);
			re_myPlant.setOnClickListener(this);
			re_myImg.setOnClickListener(this);
			re_noPlant.setOnClickListener(this);
			re_map.setOnClickListener(this);
			lly_user.setOnClickListener(this);
			imgbtn_back.setOnClickListener(this);
			// init listview
			myListView = (AbPullToRefreshView) tempView
					.findViewById(R.id.sl_userplant);
			// This fragment takes both pull gestures: pulling down restarts at page 1 and pulling
			// up fetches the next page.
			myListView.setOnHeaderRefreshListener(this);
			myListView.setOnFooterLoadListener(this);
			myListView.getHeaderView().setHeaderProgressBarDrawable(
					this.getResources().getDrawable(
							R.drawable.progress_circular));
			myListView.getFooterView().setFooterProgressBarDrawable(
					this.getResources().getDrawable(
							R.drawable.progress_circular));
		} else {
			// 未登录，跳转到登录页面
			Intent intent = new Intent();
			// With no signed-in user the login screen opens, the host activity finishes and the
			// method returns a null view.
			intent.setClass(getActivity(), LoginActivity.class);
			startActivity(intent);
			getActivity().finish();
		}
		return tempView;
	}

	// 显示用户信息
	private void showUserData() {
		// An empty picture URL falls back to the bundled default avatar; otherwise the image loads
		// through FinalBitmap.
		if (localuser != null) {
			if (localuser.getPic().equals("")) {
				user_img.setImageResource(R.drawable.familyperson);
			} else {
				mFinalBitmap.display(user_img, localuser.getPic());
			}
			tv_Name.setText(localuser.getUser_Name());
			tv_Phone.setText(localuser.getUser_Account());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		AbLogUtil.d(TAG, "onResume()");
		// Only an already signed-in user is reloaded; the stored user is read again on every
		// resume, so the header shows what UserUtil now holds, not the copy read in onCreateView.
		if (localuser != null && localuser.getUser_ID() != null
				&& !localuser.getUser_ID().equals("")) {
			AbLogUtil.d(TAG, "onResume(),数据=" + localuser.getUser_ID());
			localuser = UserUtil.getUserInfo(getActivity());
			this.showUserData();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.imgbtn_back: // 返回
			// Goes back from the plant list to the profile view if the list is showing, and always
			// resets paging and empties the shown list.
			if (myScrollView.getVisibility() == GONE) {
				tv_title.setText("我的");
				myListView.setVisibility(GONE);
				myScrollView.setVisibility(VISIBLE);
			}
			index = 1;
			if (list != null) {
				list.clear();
				((MapListAdapter) plantlistView.getAdapter()).notifyDataSetChanged();
			}
			break;
		case R.id.user_updatePwd: // 修改密码
			// The dialog layout holds two password fields; the positive button validates them
			// before any request is made.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			final View textEntryView = LayoutInflater.from(getActivity())
					.inflate(R.layout.diaglogmodpwd, null);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle("修改密码");
			builder.setView(textEntryView);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					EditText password = (EditText) textEntryView
							.findViewById(R.id.tvPassWord);
					EditText passwordrep = (EditText) textEntryView
							.findViewById(R.id.tvPassWordrep);
					// The checks run in order: empty password, then empty confirmation, then a
					// mismatch, which also clears both fields; only when all three pass is the
					// request sent.
					if (StringUtil.isNullOrEmpty(password.getText().toString())) {
						AbToastUtil.showToast(getActivity(), "密码不能为空!");
					} else if (StringUtil.isNullOrEmpty(passwordrep.getText()
							.toString())) {
						AbToastUtil.showToast(getActivity(), "确认密码不能为空!");
					} else if (!password.getText().toString()
							.equals(passwordrep.getText().toString())) {
						AbToastUtil.showToast(getActivity(), "两次密码不一致，请重新输入");
						password.setText("");
						passwordrep.setText("");
					} else {
						// The password is passed in plain form here; doModPwd hashes it before
						// sending.
						doModPwd(localuser.getUser_Account(), password.getText()
								.toString());
					}
				}
			});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
			builder.create().show();
			break;
		case R.id.user_loginOut: // 退出
			// A confirmation dialog; "yes" signs out and restarts MainActivity, "no" just
			// dismisses it.
			new AlertDialog.Builder(getActivity())
					.setTitle("提示")
					.setMessage("确定对当前用户注销？")
					.setPositiveButton("是",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									AbToastUtil.showToast(getActivity(),
											"注销成功！");
									// initUserInfo
									UserInfo tmpuser = new UserInfo();
									// Storing a freshly constructed UserInfo replaces the saved
									// user, so the next sign-in check finds no user ID.
									UserUtil.initUserInfo(getActivity(),
											tmpuser);
									Intent intent = new Intent();
									intent.setClass(getActivity(),
											MainActivity.class);
									startActivity(intent);
									getActivity().finish();
								}
							}).setNegativeButton("否", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
			break;
		case R.id.user_myPlant:
			// Each of the three list rows swaps views only when the profile is showing, then
			// records its type and fetches; index and list carry over until back or a header
			// refresh resets them.
			if (myScrollView.getVisibility() == VISIBLE) {
				tv_title.setText("我的植物");
				myListView.setVisibility(VISIBLE);
				myScrollView.setVisibility(GONE);
			}
			MYPLANTTYPE = "myplant";
			getUserplant(MYPLANTTYPE);
			break;
		case R.id.user_identImg:
			if (myScrollView.getVisibility() == VISIBLE) {
				tv_title.setText("我鉴定的植物");
				myListView.setVisibility(VISIBLE);
				myScrollView.setVisibility(GONE);
			}
			MYPLANTTYPE = "myidentify";
			getUserplant(MYPLANTTYPE);
			break;
		case R.id.user_noidentPlant:
			if (myScrollView.getVisibility() == VISIBLE) {
				tv_title.setText("未鉴定的植物");
				myListView.setVisibility(VISIBLE);
				myScrollView.setVisibility(GONE);
			}
			MYPLANTTYPE = "noidentify";
			getUserplant(MYPLANTTYPE);
			break;
		case R.id.lly_User:
			intent = new Intent();
			intent.setClass(getActivity(), UserModifyActivity.class);
			startActivity(intent);
			break;
		}
	}

	/*************************** 获取我得植物内容 ********************************/
	private void getUserplant(String type) {
		// Builds the request parameters for the given type and sends a GET; for a type string
		// other than the three handled, no parameters are added and the URL stays empty.
		String urlString = "";
		AbRequestParams params = new AbRequestParams();
		if (type.equals("myplant")) {
			params.put("pageIndex", String.valueOf(index));
			try {
				// The key parameter is the Base64 form of an empty string's bytes in Java's
				// "Unicode" charset; the same value is sent for all three types.
				params.put("key", Base64.encode(("").getBytes("Unicode")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("userid", localuser.getUser_ID());
			urlString = UrlUtil.getPlantList;
		} else if (type.equals("myidentify")) {
			params.put("pageIndex", String.valueOf(index));
			try {
				params.put("key", Base64.encode(("").getBytes("Unicode")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("userid", localuser.getUser_ID());
			urlString = UrlUtil.getmyidentifylist;
		} else if (type.equals("noidentify")) {
			params.put("pageIndex", String.valueOf(index));
			try {
				params.put("key", Base64.encode(("").getBytes("Unicode")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Unlike the other two types, the unidentified list sends no user ID; it asks
			// getPlantList for items whose idetalkstate is "0".
			params.put("idetalkstate", "0");
			urlString = UrlUtil.getPlantList;
		}
		// The progress dialog is shown in onStart and removed in onFinish, and again in onFailure
		// and onSuccess; failures only post CALL_FALL.
		mAbHttpUtil.get(urlString, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				AbDialogUtil.showProgressDialog(getActivity(), 0, "正在查询...");
			}

			@Override
			public void onFinish() {
				AbDialogUtil.removeDialog(getActivity());
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				AbDialogUtil.removeDialog(getActivity());
				handler.sendEmptyMessage(CALL_FALL);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				AbLogUtil.d(TAG, "UserFragment服务器端返回的数据为：" + content);
				AbDialogUtil.removeDialog(getActivity()); // 销毁dialog
				// The response body is parsed as a JSON array of PlantBean.
				List<PlantBean> items = JSON.parseArray(content, PlantBean.class);
				// An empty page leaves both the list and the view unchanged, so no message is
				// posted.
				if (items.size() > 0) {
					plantlistView.setSelection(0);
					// The first page received becomes the list itself; later pages are appended to
					// it, so the list grows across footer loads until it is cleared.
					if (list == null) {
						list = items;
					} else {
						list.addAll(items);
					}
					handler.sendEmptyMessage(CALL_SUCCESS);
				}
			}
		});
	}

	/*************************** 修改密码内容 ********************************/
	private void doModPwd(String username, String password) {
		// Sends the account, the user's stored old password as held in localuser, and the MD5 of
		// the new password.
		AbRequestParams params = new AbRequestParams();
		params.put("acc", username);
		params.put("oldpwd", localuser.getUser_Pwd());
		params.put("newpwd", AbMd5.MD5(password));
		mAbHttpUtil.post(UrlUtil.uploadPwd, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						// 开始请求时调用
						AbDialogUtil.showProgressDialog(getActivity(), 0,
								"正在注册......");
					}

					@Override
					public void onFinish() {
						// 完成后调用，失败，成功，都要调用
						AbDialogUtil.removeDialog(getActivity());
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// 下载数据失败会调用这里
						AbDialogUtil.removeDialog(getActivity());
						System.out.println(content);
						// The toast is skipped once the fragment has no activity, because showing
						// it needs a context.
						if (getActivity() != null) {
							AbToastUtil.showToast(getActivity(), "数据获取失败！");
						}
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// 下载数据成功会调用这里
						// 获取数据
						AbLogUtil.d(TAG, "服务器端响应成功，数据:" + content);
						try {
							RtnMsgModel rtnMsgModel = JSON.parseObject(content,
									RtnMsgModel.class);
							// On a successful result a confirmation toast is shown; otherwise the
							// server's error message is logged and shown as the toast.
							if (rtnMsgModel.getIsSuc()) {
								AbLogUtil.d(TAG, "修改密码成功！");
								AbToastUtil.showToast(getActivity(), "修改密码成功！");
							} else {
								AbLogUtil.d(TAG, "修改密码失败！错误："
										+ rtnMsgModel.getErrMSG());
								AbToastUtil.showToast(getActivity(),
										rtnMsgModel.getErrMSG());
							}
						} catch (Exception ex) {
							// A body that cannot be parsed into RtnMsgModel is only logged, so the
							// user sees no message.
							AbLogUtil.d(TAG, "json报错：" + ex.getMessage());
						}
					}
				});
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Moves to the next page before the request, so the fetched items are appended to the
		// current list.
		index++;
		getUserplant(MYPLANTTYPE);
		// The footer is marked finished right after the request is issued, in the same call.
		myListView.onFooterLoadFinish();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Clears the shown list before restarting at page 1, so the refetched first page replaces
		// it rather than being appended.
		if (list != null) {
			list.clear();
			((MapListAdapter) plantlistView.getAdapter()).notifyDataSetChanged();
		}
		index = 1;
		getUserplant(MYPLANTTYPE);
		myListView.onHeaderRefreshFinish();
	}

}
