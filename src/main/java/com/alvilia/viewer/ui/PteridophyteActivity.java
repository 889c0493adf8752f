/*
 * Shows a list of index entries under a header built from an IndexsEntity. That entity is the one
 * passed in the launching Intent when a non-empty "method" extra is present, and otherwise the
 * fixed entry from PuData.getPteridophyta(). init resolves the entity and wires the header,
 * buttons, adapter and row clicks. BuildData appends the rows DBUtil.getIndexsList returns for
 * that entity to listItem, and ShowData tells the adapter to redraw, since the adapter wraps
 * listItem itself. A tapped row is routed by its HaveIndexs value to a content page, a popup or a
 * lower level.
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

/**
 * 蕨类植物
 * 
 */
public class PteridophyteActivity extends BaseUtil {
	private View view_head;
	private MyListView myListView;
	/**
	 * Backing list shared by the adapter, BuildData and the click handler; BuildData only appends
	 * to it.
	 */
	private List<IndexsEntity> listItem = new ArrayList<IndexsEntity>();
	private BaseAdapter adapter;
	private Button btn_back;
	private Button btn_home;
	/**
	 * Entity whose children are loaded; init replaces it with either the Intent extra or the fixed
	 * entry.
	 */
	private IndexsEntity indexsEntity = new IndexsEntity();
	private TextView tv_title;
	private String method = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jsbml);
		System.out.println("蕨类植物门");
		// init runs first, so indexsEntity, the header and the adapter already exist when
		// miwHandler is called.
		init();
		miwHandler();

	}

	private void init() {
		myListView = (MyListView) findViewById(R.id.lv_jsbml_list);
		try {
			indexsEntity = (IndexsEntity) getIntent().getSerializableExtra(
					"indexsEntity");
			tv_title = (TextView) findViewById(R.id.tv_title);
			method = getIntent().getStringExtra("method");

			// A non-empty method means the caller passed the entity to show; with none, the screen
			// starts from the fixed entry and its own title.
			if (!StringUtil.isEmpty(method)) {
				view_head = DBUtil.initHead(indexsEntity, this);
				tv_title.setText(indexsEntity.getORG_CHS_Name());
			} else {

				indexsEntity = PuData.getPteridophyta();
				view_head = DBUtil.initHead(indexsEntity, this);
				tv_title.setText("蕨类植物门检索");
			}

			// The header goes in before setAdapter, since older ListView versions only accept
			// headers added before an adapter is set.
			myListView.addHeaderView(view_head);
		} catch (Exception e) {
			e.printStackTrace();
		}

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new onButtonClick());
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new onButtonClick());
		adapter = new ListViewAdapter(
				new RetrievalAdapter(this), listItem, "");

		myListView.setAdapter(adapter);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int postion, long id) {
				// The code counts two rows ahead of the data, view_head plus one more, so position
				// 2 maps to listItem index 0.
				if (view != view_head) {
					String org_chs_name = listItem.get(postion - 2)
							.getORG_CHS_Name();
					int HaveIndexs = listItem.get(postion - 2).getHaveIndexs();

					// HaveIndexs 0 opens the entry's content; 2 or 3 opens a popup when the entry
					// has a Chinese name and goes to the next level otherwise; any other value
					// goes to the next level.
					if (HaveIndexs == 0) {
						DBUtil.showContent(view.getContext(),
								listItem.get(postion - 2), "indexsEntity");
					} else if (HaveIndexs == 2 || HaveIndexs == 3) {
						
						if (StringUtil.isEmpty(org_chs_name)) {
							DBUtil.onItemClikeXJ(view.getContext(),
									listItem.get(postion - 2), "Jlzw");

						} else {
							DBUtil.initJSBPopupWindow(view.getContext(), view,
									"Jlzwxj", listItem.get(postion - 2));

						}
					} else {
						DBUtil.onItemClikeXJ(view.getContext(),
								listItem.get(postion - 2), "Jlzw");
						
					}

				}

			}

		});
	}

	@Override
	public void BuildData(Void... params) {
		List<IndexsEntity> items = new ArrayList<IndexsEntity>();
		items = DBUtil.getIndexsList(this, indexsEntity);
		// An empty result leaves listItem unchanged and only shows a toast.
		if (items.size() > 0) {
			listItem.addAll(items);
		} else {
			Toast.makeText(getApplicationContext(), "未能找到你要查找的信息！",
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void ShowData() {
		adapter.notifyDataSetChanged();
	}

}
