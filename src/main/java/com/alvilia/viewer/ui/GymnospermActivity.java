/*
 * Browses gymnosperm index entries as a list headed by a view built from the current IndexsEntity.
 * init takes that entity from the intent when a "method" extra is present, otherwise from
 * PuData.getGYMNOSPERMAE(), and uses it for both the header and the title. BuildData then appends
 * DBUtil.getIndexsList for that entity to listItem, and ShowData refreshes the adapter. Row clicks
 * branch on the entry's getHaveIndexs value to show content, open a popup or descend further.
 */
package com.alvilia.viewer.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaltaren.android.listViewAdapter.ListViewAdapter;

import com.alvilia.viewer.BaseUtil;
import com.alvilia.viewer.MyListView;
import com.alvilia.viewer.adapter.RetrievalAdapter;
import com.alvilia.viewer.db.IndexsEntity;
import com.alvilia.viewer.util.DBUtil;
import com.alvilia.viewer.util.PuData;
import com.alvilia.viewer.util.StringUtil;
import com.alvilia.viewer.util.onButtonClick;
import com.sollera.demo.R;

import java.util.ArrayList;
import java.util.List;

public class GymnospermActivity extends BaseUtil {
	private List<IndexsEntity> listItem = new ArrayList<IndexsEntity>();
	private TextView tv_title;
	private Button btn_back;
	private Button btn_home;
	private BaseAdapter adapter;
	private MyListView myListView;
	private View view_head;
	private IndexsEntity indexsEntity = new IndexsEntity();
	private String method = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jsbml);
		System.out.println("裸子植物");
		init();
		miwHandler();
	}

	private void init() {
		myListView = (MyListView) findViewById(R.id.lv_jsbml_list);
		// If any step in this block throws, the stack trace is printed and the header may not be
		// added, but the buttons and adapter below are still set up.
		try {
			indexsEntity = (IndexsEntity) getIntent().getSerializableExtra(
					"indexsEntity");
			tv_title = (TextView) findViewById(R.id.tv_title);
			method = getIntent().getStringExtra("method");
			if (!StringUtil.isEmpty(method)) {
				view_head = DBUtil.initHead(indexsEntity, this);
				tv_title.setText(indexsEntity.getORG_CHS_Name());
			} else {
				indexsEntity = PuData.getGYMNOSPERMAE();
				view_head = DBUtil.initHead(indexsEntity, this);
				tv_title.setText("裸子植物门检索");
			}
			myListView.addHeaderView(view_head);
		} catch (Exception e) {
			e.printStackTrace();
		}
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new onButtonClick());
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new onButtonClick());
		adapter = new ListViewAdapter(new RetrievalAdapter(this), listItem, "");
		myListView.setAdapter(adapter);

		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view,
					int postion, long id) {
				// Header clicks are ignored; other rows use position - 2, so position 2 maps to
				// listItem index 0.
				if (view == view_head) {

				} else {
					String bmltitle = listItem.get(postion - 2)
							.getORG_CHS_Name();
					int haveindexs = listItem.get(postion - 2).getHaveIndexs();
					// A value of 0 shows the entry's content; 2 or 3 with a non-empty Chinese name
					// opens a popup with "lzzwxj"; every other value goes to DBUtil.onItemClikeXJ
					// with "lzzw".
					if (haveindexs == 0) {

						DBUtil.showContent(view.getContext(),
								listItem.get(postion - 2), "indexsEntity");
					} else {
						if ((haveindexs == 2 || haveindexs == 3)
								&& !StringUtil.isEmpty(bmltitle)) {
							DBUtil.initJSBPopupWindow(view.getContext(), view,
									"lzzwxj", listItem.get(postion - 2));
						} else {
							DBUtil.onItemClikeXJ(view.getContext(),
									listItem.get(postion - 2), "lzzw");
						}
					}
				}
			}
		});
	}
	@Override
	public void BuildData(Void... params) {
		List<IndexsEntity> li = new ArrayList<IndexsEntity>();
		li = DBUtil.getIndexsList(this, indexsEntity);
		if (li.size() > 0) {
			listItem.addAll(li);
		} else {
			Toast.makeText(this.getApplicationContext(), "未能找到你要查找的信息！",
					Toast.LENGTH_LONG).show();
		}
	}
	@Override
	public void ShowData() {
		adapter.notifyDataSetChanged();
	}
}
