/*
 * Lists recently browsed plant records in pages of 40 and opens one on tap. onCreate builds the
 * list and adapter in init before calling miwHandler from BaseUtil. BuildData appends the next
 * page from the last-browse store to listItem, and ShowData refreshes the adapter and ends the
 * list view's refresh state.
 */
package com.alvilia.viewer.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alvilia.viewer.BaseUtil;
import com.alvilia.viewer.MyListView;
import com.alvilia.viewer.adapter.ListAdapter;
import com.alvilia.viewer.db.SolleRaEntity;
import com.alvilia.viewer.util.DBUtil;
import com.alvilia.viewer.util.onButtonClick;
import com.sollera.demo.R;

import java.util.ArrayList;
import java.util.List;

public class ZJLLActivity extends BaseUtil implements View.OnClickListener{
	private Button btn_back, btn_home;
	private TextView tv_title;
	private MyListView myListView;
	private ListAdapter adapter;
	private List<SolleRaEntity> listItem = new ArrayList<SolleRaEntity>();
	public ProgressDialog Dialog;
	public String[] waiting = { "稍候", "正在获取数据..." };
	private int pageNunm = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favoritelist);
		// init must run first, since ShowData calls methods on adapter and myListView.
		init();
		miwHandler();
	}
	private void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("最近浏览");
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new onButtonClick());
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new onButtonClick());
		
		myListView = (MyListView) findViewById(R.id.lv_seach_list);
		adapter = new ListAdapter(this, listItem);
		myListView.setAdapter(adapter);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int postion, long id) {
				// The position is one past the listItem index, so position 1 opens the first
				// record.
				DBUtil.showContent(view.getContext(),listItem.get(postion-1), "view");
			}
		});
	}
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void BuildData(Void... param) {
		List<SolleRaEntity> list = new ArrayList<SolleRaEntity>();
		// pageNunm++ passes the current page and then advances it, so successive calls request
		// pages 1, 2 and 3, and each result is appended to the earlier ones.
		list  = DBUtil.getLastBrowseSolleRa(getApplicationContext(), 40, pageNunm++);
		if (list.size() > 0) {
			listItem.addAll(list);
		} else {
			Toast.makeText(getApplicationContext(), "未能找到你要查找的信息！", Toast.LENGTH_LONG).show();
		}
	}
	@Override
	public void ShowData() {
		adapter.notifyDataSetChanged();
		myListView.onRefreshComplete();
	}
}
