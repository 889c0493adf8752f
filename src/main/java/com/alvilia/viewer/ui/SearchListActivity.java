/*
 * Runs a paged keyword search over SolleRaEntity records and shows the matches, with a "more"
 * footer for loading the next page. The keyword comes from the "keword" extra, or from the search
 * box when btn_search is tapped, which first resets the page counter and list. Each BuildData call
 * fetches 30 records for the current page and appends them to listItems. ShowData shows the footer
 * once more than 10 rows are held and refreshes the adapter. Tapping the footer calls miwHandler
 * again; tapping a row opens a category popup for that record.
 */
package com.alvilia.viewer.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvilia.viewer.BaseUtil;
import com.alvilia.viewer.MyListView;
import com.alvilia.viewer.adapter.ListAdapter;
import com.alvilia.viewer.db.SolleRaEntity;
import com.alvilia.viewer.util.DBUtil;
import com.alvilia.viewer.util.StringUtil;
import com.alvilia.viewer.util.onButtonClick;
import com.sollera.demo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速检索结果页面
 * 
 */
public class SearchListActivity extends BaseUtil implements View.OnClickListener {
	private MyListView myListView;
	private View footmoer;
	/**
	 * init replaces this with an adapter bound to listItems; the instance made here is not the one
	 * attached to the list.
	 */
	private ListAdapter adapter = new ListAdapter();
	private List<SolleRaEntity> listItems = new ArrayList<SolleRaEntity>();
	private Button btn_search;
	private Button btn_back;
	private Button btn_home;
	private EditText ed_seach;
	private TextView tv_title;
	/**
	 * Next page to request; starts at 1 and advances once per BuildData call.
	 */
	private int pageNunm = 1;

	public String[] waiting = { "稍候", "正在获取数据..." };
	private String keword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchlist);

		keword = this.getIntent().getStringExtra("keword");
		// With no keyword nothing is loaded at start, so the user must search first.
		if (!StringUtil.isEmpty(keword)) {

			miwHandler();
		}

		init();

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
		adapter = new ListAdapter(this, listItems);
		myListView = (MyListView) findViewById(R.id.lv_seach_list);

		myListView.setAdapter(adapter);

		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int postion, long id) {
				// The footer is matched by view; other rows map to listItems at position minus 1,
				// one leading row ahead of the data.
				if (view == footmoer) {
					System.out.println("更多----");
					miwHandler();
				} else {
					DBUtil.initPopupWindow(view.getContext(), view,
							"Category", listItems.get(postion - 1));
				}
			}
		});
		footmoer = LayoutInflater.from(this).inflate(
				R.layout.listview_foot_more, null);
		// The footer stays hidden until more than 10 items are loaded.
		footmoer.setVisibility(View.GONE);
		myListView.addFooterView(footmoer);
	}

	@Override
	public void BuildData(Void... params) {
		List<SolleRaEntity> items = new ArrayList<SolleRaEntity>();
		// Post-increment: the first call asks for page 1 with 30 per page and leaves pageNunm at
		// 2, so the next load through the footer fetches page 2.
		items = DBUtil.getSolleRaEntities(this, keword, 30, pageNunm++);

		System.out.println("list---" + items);
		for (int i = 0; i < items.size(); i++) {

			System.out.println("list----name"
					+ items.get(i).getORG_CHS_Name());
		}
		if (items.size() > 0) {
			listItems.addAll(items);
			// The rows are already copied into listItems, so clearing items does not change what
			// is shown.
			items.clear();
		} else {
			Toast.makeText(getApplicationContext(), "未能找到你要查找的信息！",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void ShowData() {
		// For example, a first page of 30 rows shows the footer, while a search returning 8 rows
		// hides it.
		if (listItems.size() > 10) {
			footmoer.setVisibility(View.VISIBLE);
		} else {
			footmoer.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
		myListView.onRefreshComplete();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_search:
				keword = ed_seach.getText().toString().trim();
				if (!StringUtil.isEmpty(keword)) {
					// A new search starts again from page 1 with an empty list, so rows from the
					// previous keyword are not mixed in.
					pageNunm = 1;
					listItems.clear();
					if (listItems.size() > 0) {
						myListView.setAdapter(null);
					}
					adapter.notifyDataSetChanged();
					System.out.println("清空list" + listItems.size());
					miwHandler();
				} else {
					Toast.makeText(getApplicationContext(), "请输入你要查找的信息！",
							Toast.LENGTH_LONG).show();
				}
				break;

		}

	}

}
