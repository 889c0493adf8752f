/*
 * Lists the user's favorites page by page in a MyListView. init wires the list to an adapter over
 * listItem and inflates a "more" footer; onCreate then calls miwHandler, and so does a click on
 * that footer. BuildData appends the next 30-entry page from DBUtil.getFavoriteSolleRa to
 * listItem, and ShowData shows or hides the footer and then refreshes the adapter and the list.
 */
package com.alvilia.viewer.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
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

public class FavoriteActivity extends BaseUtil implements View.OnClickListener {
	private List<SolleRaEntity> listItem = new ArrayList<SolleRaEntity>();
	private TextView tv_title;
	private Button btn_back;
	private Button btn_home;
	private ListAdapter adapter;
	private MyListView myListView;
	private int pageNunm = 1;
	private View footmoer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favoritelist);
		init();
		miwHandler();
	}

	private void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的收藏夹");
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new onButtonClick());
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new onButtonClick());

		myListView = (MyListView) findViewById(R.id.lv_seach_list);
		adapter = new ListAdapter(this, listItem);
		myListView = (MyListView) findViewById(R.id.lv_seach_list);
		myListView.setAdapter(adapter);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view,
					int postion, long id) {
				// The footer loads another page; any other row opens its entry, with position 1
				// mapping to listItem index 0.
				if (view == footmoer) {
					miwHandler();
				} else {
					DBUtil.showContent(view.getContext(),
							listItem.get(postion - 1), "view");
				}
			}
		});
		footmoer = LayoutInflater.from(this).inflate(
				R.layout.listview_foot_more, null);
	}

	@Override
	public void BuildData(Void... params) {
		List<SolleRaEntity> li = new ArrayList<SolleRaEntity>();
		// pageNunm is post-incremented, so the first call asks for page 1, the next for page 2,
		// and so on; an empty page only shows a toast and leaves listItem unchanged.
		li = DBUtil.getFavoriteSolleRa(this.getApplicationContext(), 30,
				pageNunm++);
		if (li.size() > 0) {
			listItem.addAll(li);
		} else {
			Toast.makeText(this.getApplicationContext(), "未能找到你要查找的信息！",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void ShowData() {
		if (listItem.size() > 10) {
			// The footer count check keeps repeated ShowData calls from adding the footer twice;
			// the footer appears once listItem holds more than 10 entries, for example 30 after
			// one full page.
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
	}
}
