/*
 * Shows the child entries of one index entry passed in the intent under "indexsEntity", with that
 * entry's Chinese name as title and a header built from it. BuildData asks DBUtil for the children
 * and appends them to listItem, the list the adapter wraps, and ShowData then tells the adapter to
 * redraw. A row tap picks the next screen from the entry's HaveIndexs value and passes the
 * intent's "method" string on.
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
import com.alvilia.viewer.util.StringUtil;
import com.alvilia.viewer.util.onButtonClick;
import com.sollera.demo.R;

import java.util.ArrayList;
import java.util.List;

public class SubordinateActivity extends BaseUtil {

	private View view_head;
	/**
	 * Shared with the ListViewAdapter and only appended to, so a repeated load adds to the rows
	 * already shown.
	 */
	private List<IndexsEntity> listItem = new ArrayList<IndexsEntity>();
	private MyListView myListView;
	private BaseAdapter adapter;
	private Button btn_back;
	private Button btn_home;
	private TextView tv_title;
	private String method;
	/**
	 * Replaced in init by the intent extra; the default instance only holds until then.
	 */
	private IndexsEntity indexsEntity = new IndexsEntity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jsbml);
		System.out.println("下级");
		// init must run first so indexsEntity is read from the intent before the load queries its
		// children.
		init();
		miwHandler();
	}

	private void init() {
		myListView = (MyListView) findViewById(R.id.lv_jsbml_list);
		indexsEntity = (IndexsEntity) getIntent().getSerializableExtra(
				"indexsEntity");
		method = getIntent().getStringExtra("method");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(indexsEntity.getORG_CHS_Name() + "");
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new onButtonClick());
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new onButtonClick());
		view_head = DBUtil.initHead(indexsEntity,this);
		adapter = new ListViewAdapter(new RetrievalAdapter(this), listItem, "");
		myListView.setAdapter(adapter);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int postion, long id) {
					
				// Taps on the header built by DBUtil.initHead do nothing.
				if (view != view_head) {
					// Row positions run two ahead of listItem indices, so position 2 maps to
					// listItem.get(0).
					System.out.println("--IndexsEntity---"+listItem.get(postion - 2));
					String org_chs_name = listItem.get(postion - 2).getORG_CHS_Name();
					int HaveIndexs = listItem.get(postion - 2).getHaveIndexs();
					// HaveIndexs 0 opens the entry's content directly; 2 or 3 with a non-empty
					// name opens a popup with method plus "sj"; any other case, such as 1, or 2
					// with an empty name, goes through onItemClikeXJ.
					if (HaveIndexs==0){
						DBUtil.showContent(view.getContext(),
								listItem.get(postion - 2), "indexsEntity");	
					}else {
						System.out.println("HaveIndexs--"+HaveIndexs+ "org_chs_name---"+org_chs_name);
						if ((HaveIndexs==2||HaveIndexs==3)&&!StringUtil.isEmpty(org_chs_name)){
							DBUtil.initJSBPopupWindow(view.getContext(), view,method+"sj", listItem.get(postion - 2));
						}else{
							DBUtil.onItemClikeXJ(view.getContext(),listItem.get(postion - 2),method);
						}
					}
				}
			}
		});
		myListView.addHeaderView(view_head);
	}

	// 加载数据
	@Override
	public void BuildData(Void... params) {
		List<IndexsEntity> list = new ArrayList<IndexsEntity>();
		list = DBUtil.getIndexsList(this, indexsEntity);
		// An empty result leaves the current rows untouched and only shows a toast.
		if (list.size() > 0) {
			listItem.addAll(list);
		} else {
			Toast.makeText(getApplicationContext(), "未能找到你要查找的信息！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void ShowData() {
		// 更新列表
		adapter.notifyDataSetChanged();
	}
}
