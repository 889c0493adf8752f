/*
 * Lists one level of the angiosperm index and lets the user step further down. init picks the
 * parent entry: either the one passed in the intent or the fixed root from PuData. It builds a
 * header view from that entry and wires the list adapter to listItem. BuildData asks DBUtil for
 * the children of that parent and appends them to listItem, and ShowData tells the adapter to
 * redraw. A row tap is routed by the entry's HaveIndexs value to a content page, a popup or the
 * next level.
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

public class AngiospermActivity extends BaseUtil {
	
	private MyListView myListView;
	/**
	 * Backing list shared by the adapter, BuildData and the click handler; rows are only ever
	 * appended here.
	 */
	private List<IndexsEntity> listItem = new ArrayList<IndexsEntity>();
	private BaseAdapter adapter;
	private Button btn_back,btn_home;
	private IndexsEntity indexsEntity = new IndexsEntity();
	private TextView tv_title;
	private View view_head;
	/**
	 * Empty when the screen opens as the root search; non-empty when an intent asks for a
	 * sub-level.
	 */
	private String method = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jsbml);
		System.out.println("被子植物");
		init();
		miwHandler();
	}
	
	/**
	 * onCreate calls this before miwHandler, so indexsEntity and the adapter are already set when
	 * a load is requested.
	 */
	private void init(){
		myListView = (MyListView) findViewById(R.id.lv_jsbml_list);
		 try {
			 indexsEntity  = (IndexsEntity) getIntent().getSerializableExtra("indexsEntity");
			 tv_title = (TextView) findViewById(R.id.tv_title);			 
			 method = getIntent().getStringExtra("method");
			 // With a method extra, the passed entry gives both the header and the title; without
			 // one, the root entry is used and the title is fixed. Any exception here is printed
			 // and swallowed, so the header may end up not being added.
			 if(!StringUtil.isEmpty(method)){
				 view_head = DBUtil.initHead(indexsEntity,this);
				 tv_title.setText(indexsEntity.getORG_CHS_Name());
			 }else{
				 indexsEntity = PuData.getANGIOSPERMAE();
				 view_head = DBUtil.initHead(indexsEntity,this);
				 tv_title.setText("被子植物门检索");
			 }
			 myListView.addHeaderView(view_head);	 
		} catch (Exception e) {
			e.printStackTrace();
		}
		//返回活动
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new onButtonClick());
		//返回主页
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new onButtonClick());
		// The adapter wraps listItem itself, so BuildData's appends show up after
		// notifyDataSetChanged.
		adapter = new ListViewAdapter(new RetrievalAdapter(this), listItem, "");
		myListView.setAdapter(adapter);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int postion, long id) {
				// Header taps are ignored. Data rows are read at position minus two, so the first
				// two list positions are treated as non-data rows.
				if(view != view_head){
				//获取到下一级的名字
				String org_chs_name = listItem.get(postion - 2).getORG_CHS_Name();
				// Routing by HaveIndexs. A 0 opens the content page. A 2 or 3 opens the popup when
				// the entry has a Chinese name, or goes to the next level when it has none. Any
				// other value goes to the next level. For example, HaveIndexs 3 with an empty name
				// calls onItemClikeXJ.
				int HaveIndexs = listItem.get(postion - 2).getHaveIndexs();
				if(HaveIndexs==0){
					DBUtil.showContent(view.getContext(), listItem.get(postion - 2), "indexsEntity");
				}else if(HaveIndexs == 2 || HaveIndexs == 3){
					if(StringUtil.isEmpty(org_chs_name)){
					DBUtil.onItemClikeXJ(view.getContext(), listItem.get(postion - 2), "Bzzw");
					}else{
						DBUtil.initJSBPopupWindow(view.getContext(),view, "Bzzwxj",listItem.get(postion - 2));
					}
				}else{
					DBUtil.onItemClikeXJ(view.getContext(), listItem.get(postion - 2), "Bzzw");
				}
				}
			}
		});
	}

	/**
	 * 布局数据
	 */
	@Override
	public void BuildData(Void... values) {
		List<IndexsEntity> indexsEntities = new ArrayList<IndexsEntity>();
		// The result replaces the empty list built just above. An empty result leaves listItem
		// unchanged and shows a toast.
		indexsEntities = DBUtil.getIndexsList(this, indexsEntity);
		if(indexsEntities.size()>0){
			listItem.addAll(indexsEntities);
		}else{
			Toast.makeText(getApplicationContext(), "未能找到你要查找的信息！",Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 展示数据
	 */
	@Override
	public void ShowData() {
		adapter.notifyDataSetChanged();
	}

}
