/*
 * Shows a paged list of entries for the keyword passed in the intent. BuildData fetches 30 rows
 * per call from DBUtil for the current page, appends them to listItem and advances pageNunm.
 * ShowData adds a "more" footer once the list is long enough and refreshes the adapter. Tapping
 * the footer requests the next page, and tapping a row opens either the content page or a popup.
 * onClick restarts the search from page one with new text.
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

public class BookListActivity extends BaseUtil implements View.OnClickListener{
	
	private MyListView myListView;
	private List<SolleRaEntity> listItem = new ArrayList<SolleRaEntity>();
	private View footmoer,re_search;
	private BaseAdapter adapter;	
	private String keword;
	private TextView tv_title;
	private Button btn_back,btn_home,btn_search;
	private EditText ed_seach;
	/**
	 * Next page to fetch; BuildData reads it and then increments it, and onClick resets it to 1.
	 */
	private int pageNunm = 1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchlist);
		keword = getIntent().getStringExtra("keword");
		// A load is requested only when a keyword arrived; otherwise the list stays empty.
		if(!StringUtil.isEmpty(keword)){
			miwHandler();
		}
		init();
	}
	
	private void init(){
		System.out.println("kew--"+keword);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// String concatenation turns a null keyword into the text "null".
		tv_title.setText(keword+"检索");
		
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new onButtonClick());
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new onButtonClick());
		
		
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
		ed_seach = (EditText) findViewById(R.id.ed_search);
		re_search = findViewById(R.id.re_search);
		
		// The search button and its row are hidden, so the list shows only the keyword passed in.
		btn_search.setVisibility(View.GONE);
		re_search.setVisibility(View.GONE);
		
		
		//把我们写的Adapter与适配器结合在一起
		adapter = new ListViewAdapter(new SearchAdapter(this), listItem, "");
		//获取到listview的对象
		myListView = (MyListView) findViewById(R.id.lv_seach_list);
		//把listview控件与适配器结合在一起
		myListView.setAdapter(adapter);
		//listview监听事件
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int postion, long id) {
				// The footer is one of the list's rows, so tapping it loads the following page.
				if(view == footmoer){
					miwHandler();
				}else{
					// Positions are shifted by one before indexing listItem. An entry goes to the
					// content page only when both ISHaveChild and IS_INDEXTABLE are non-zero;
					// otherwise the "Kind" popup opens.
					if(listItem.get(postion - 1).getISHaveChild() != 0&&listItem.get(postion - 1).getIS_INDEXTABLE()!=0){
						DBUtil.showContent(view.getContext(), listItem.get(postion - 1), "view");
					}else{
						DBUtil.initPopupWindow(view.getContext(),view,"Kind",listItem.get(postion - 1));
					}
				}
			}
		});
		
		//更多
		footmoer = LayoutInflater.from(this).inflate(R.layout.listview_foot_more, null);
	}

	/**
	 * 布局数据
	 */
	@Override
	public void BuildData(Void... values) {
		List<SolleRaEntity> lists = new ArrayList<SolleRaEntity>();
		// Post-increment: the first call fetches page 1 and leaves pageNunm at 2. An empty page
		// leaves listItem unchanged, though the counter still advances.
		lists = DBUtil.getSolleRaEntityByVolume(this,keword,30,pageNunm++);
		if(lists.size()>0){
			listItem.addAll(lists);
			lists.clear();
		}else{
			Toast.makeText(getApplicationContext(), "未能找到你要查找的信息！",Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 展示数据
	 */
	@Override
	public void ShowData() {
		// After one full page of 30 rows the count exceeds 10, so the footer is shown. The
		// footer-count check stops it from being added a second time on later pages.
		if (listItem.size()>10) {
			if (myListView.getFooterViewsCount() == 0) myListView.addFooterView(footmoer);
			footmoer.setVisibility(View.VISIBLE);
		}else{
			footmoer.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
		//刷新数据
		myListView.onRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// A non-empty keyword clears the old rows and resets paging before reloading, so
			// results from two keywords never mix.
			keword = ed_seach.getText().toString().trim();
			if(!StringUtil.isEmpty(keword)){
				pageNunm = 1;
				listItem.clear();
				miwHandler();
			}else{
				Toast.makeText(getApplicationContext(), "请输入你要查找的信息！",Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}
	}

	
	
}
