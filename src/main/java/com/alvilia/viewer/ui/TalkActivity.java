/*
 * Quick search screen that lists SolleRaEntity rows matching a keyword and returns the chosen one
 * to the caller. The first keyword comes from the "keword" extra, and pressing search replaces it,
 * resets paging and clears the list before loading again. BuildData fetches pages of 30 through
 * DBUtil into listItems, the list the adapter wraps, and ShowData shows a "more" footer once more
 * than ten rows exist. A receiver registered in onCreate and removed in onDestroy can also deliver
 * an entity, which is returned the same way a row tap returns one.
 */
package com.alvilia.viewer.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaltaren.android.listViewAdapter.ListViewAdapter;

import com.alvilia.viewer.BaseUtil;
import com.alvilia.viewer.MyListView;
import com.alvilia.viewer.adapter.IdentifySearchAdapter;
import com.alvilia.viewer.db.SolleRaEntity;
import com.alvilia.viewer.util.DBUtil;
import com.alvilia.viewer.util.StringUtil;
import com.alvilia.viewer.util.onButtonClick;
import com.sollera.demo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Quick search. The chosen SolleRaEntity goes back to the caller as the result, under
 * "keyTalkActivityReturn".
 */
public class TalkActivity extends BaseUtil implements View.OnClickListener {

	private List<SolleRaEntity> listItems = new ArrayList<SolleRaEntity>();
	private MyListView myListView;
	private BaseAdapter adapter;
	private Button btn_back;
	private Button btn_home;
	private TextView tv_title;

	private Button btn_search;
	private EditText ed_seach;
	private String keword;

	/**
	 * Next page to request; each load post-increments it, so the first load asks for page 1 and
	 * the next for page 2.
	 */
	private int pageNunm = 1;
	private View footmoer;
	
	private final String ACTION_NAME = "\u53D1\u9001\u5E7F\u64AD";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchlist);
		keword = getIntent().getStringExtra("keword");
		miwHandler();
		init();
		registerBoradcastReceiver();
	}

	private void init() {
		System.out.println("kew--" + keword);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("快速检索");
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new onButtonClick());
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new onButtonClick());
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		ed_seach = (EditText) findViewById(R.id.ed_search);
		adapter = new ListViewAdapter(new IdentifySearchAdapter(this),listItems, "");
		myListView = (MyListView) findViewById(R.id.lv_seach_list);
		myListView.setAdapter(adapter);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,int postion, long id) {
				// Tapping the footer loads the next page instead of returning a row.
				if (view == footmoer) {
					miwHandler();
				}else{
					Intent intent = new Intent();
					// Row positions run one ahead of listItems indices, so position 1 returns
					// listItems.get(0).
					SolleRaEntity solleRaEntity= listItems.get(postion - 1);
					intent.putExtra("keyTalkActivityReturn", solleRaEntity);
					// The caller reads the entity under "keyTalkActivityReturn" with RESULT_OK,
					// and finish hands it back at once.
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		footmoer = LayoutInflater.from(this).inflate(R.layout.listview_foot_more, null);
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only intents with ACTION_NAME are handled; the entity comes from the "strvalue"
			// extra.
			if (intent.getAction().equals(ACTION_NAME)) {
				Intent resultIntent = new Intent();
				SolleRaEntity solleRaEntity= (SolleRaEntity) intent.getSerializableExtra("strvalue");
				Log.d("strvalue接受广播", solleRaEntity.getCHS_Name());
				resultIntent.putExtra("keyTalkActivityReturn", solleRaEntity);
				TalkActivity.this.setResult(RESULT_OK, resultIntent);
				TalkActivity.this.finish();
			}
		}
	};

	public void registerBoradcastReceiver(){  
		 IntentFilter myIntentFilter = new IntentFilter();  
         myIntentFilter.addAction(ACTION_NAME);  
         //注册广播        
         registerReceiver(mBroadcastReceiver, myIntentFilter);  
   } 

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}
	
	
	@Override
	public void BuildData(Void... params) {
		List<SolleRaEntity> list = new ArrayList<SolleRaEntity>();
		list = DBUtil.getSolleRaEntities(this, keword, 30, pageNunm++);
		if (list.size() > 0) {
			listItems.addAll(list);
			list.clear();
		} else {
			Toast.makeText(getApplicationContext(), "未能找到你要查找的信息！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void ShowData() {
		if (listItems.size() > 10) {
			// The footer count check keeps the footer from being added again on later loads.
			if (myListView.getFooterViewsCount() == 0) myListView.addFooterView(footmoer);
			footmoer.setVisibility(View.VISIBLE);
		} else {
			footmoer.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
		// Ends MyListView's refresh state after each load.
		myListView.onRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 搜索
		case R.id.btn_search:
			keword = ed_seach.getText().toString().trim();
			if (!StringUtil.isEmpty(keword)) {
				// A new keyword starts over from page 1 with an empty list, so old results don't
				// mix with new ones.
				pageNunm = 1;
				listItems.clear();
				System.out.println("清空list" + listItems.size());
				miwHandler();
			} else {
				Toast.makeText(getApplicationContext(), "请输入你要查找的信息！", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
}
