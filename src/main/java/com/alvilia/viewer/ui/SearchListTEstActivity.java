/*
 * Runs the same paged keyword search over SolleRaEntity records as the quick-search list. Here
 * rows are drawn through a ListViewAdapter wrapping SearchAdapter, and taps are routed by each
 * record's flags. The keyword comes from the "keword" extra or from the search box, which resets
 * the page counter and list. BuildData fetches 30 records per page and appends them, and ShowData
 * attaches the "more" footer the first time it is needed and refreshes the list. Tapping the
 * footer calls miwHandler again for the next page.
 */
package com.alvilia.viewer.ui;

import android.os.Bundle;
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
import com.alvilia.viewer.adapter.SearchAdapter;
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
public class SearchListTEstActivity extends BaseUtil implements View.OnClickListener {
	private MyListView myListView;
	private View footmoer;
	private BaseAdapter adapter;
	private List<SolleRaEntity> listItems = new ArrayList<SolleRaEntity>();
	private Button btn_search;
	private Button btn_back;
	private Button btn_home;
	private EditText ed_seach;
	private TextView tv_title;
	/**
	 * Page to fetch next; BuildData reads it, then increments it.
	 */
	private int pageNunm = 1;
	private String keword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchlist);

		keword = this.getIntent().getStringExtra("keword");
		System.out.println("keword---" + keword);
		// Only a non-empty extra triggers a load at start.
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
		adapter = new ListViewAdapter(new SearchAdapter(this), listItems, "");
		myListView = (MyListView) findViewById(R.id.lv_seach_list);

		myListView.setAdapter(adapter);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int postion, long id) {
				// Rows map to listItems at position minus 1; the footer comes after them and is
				// matched by view.
				if (view == footmoer) {
					miwHandler();
				} else {

					// A record with no children or no index table opens the category popup; only a
					// record with both flags non-zero goes straight to its content view.
					if (listItems.get(postion - 1).getISHaveChild() == 0
							|| listItems.get(postion - 1).getIS_INDEXTABLE() == 0) {

						DBUtil.initPopupWindow(view.getContext(), view,
								"Category", listItems.get(postion - 1));
					} else {
						DBUtil.showContent(view.getContext(),
								listItems.get(postion - 1), "view");

					}
				}

			}

		});
		// Inflated here but not attached; ShowData adds it the first time more than 10 rows are
		// loaded.
		footmoer = LayoutInflater.from(this).inflate(
				R.layout.listview_foot_more, null);

	}

	@Override
	public void BuildData(Void... params) {
		List<SolleRaEntity> items = new ArrayList<SolleRaEntity>();
		// Pages hold 30 records: the first call fetches page 1 and leaves pageNunm at 2.
		items = DBUtil.getSolleRaEntities(this, keword, 30, pageNunm++);
		if (items.size() > 0) {
			listItems.addAll(items);
			items.clear();
		} else {
			Toast.makeText(getApplicationContext(), "未能找到你要查找的信息！",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void ShowData() {
		if (listItems.size() > 10) {
			// The footer is added only when no footer view is attached, so later loads don't add
			// it twice; for example, 30 rows attach and show it, while 5 rows hide it.
			if (myListView.getFooterViewsCount() == 0) myListView.addFooterView(footmoer);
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
				// Resetting the page and the list lets a new keyword start from its first page
				// with none of the old rows.
				pageNunm = 1;
				listItems.clear();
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
