/*
 * Shows volume groups from the database in an expandable list and loads a group's children only
 * when that group is expanded. BuildData and ShowData both switch on the shared listtype field.
 * With 1, the starting value, BuildData refills ExpandableDataSource and ShowData hands its lists
 * to the adapter. With 0, BuildData replaces the expanded group's child list and ShowData just
 * refreshes. The expand listener must set listtype, volumeID and GroupPosition before calling
 * miwHandler.
 */
package com.alvilia.viewer.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alvilia.viewer.BaseUtil;
import com.alvilia.viewer.db.DBManager;
import com.alvilia.viewer.util.DBUtil;
import com.alvilia.viewer.util.onButtonClick;
import com.sollera.demo.R;

import java.util.ArrayList;

public class ExpandableListViewActivity extends BaseUtil {

	private TextView tv_title;
	private Button btn_back,btn_home;
	private ExpandableListView  expandableListView;
	
	private ArrayList<String> list_group;
	private ArrayList<ArrayList<String>> list_child;
	private MyAdapter adapter;
	
	/**
	 * Only the expand listener changes this, setting it to 0. Once a group has been expanded, no
	 * code here sets it back to 1.
	 */
	private int listtype=1;//操作类别
	private int GroupPosition;//ViewGroup位置
	private String volumeID="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainwxpandable);
		miwHandler();
		init();
	}

	@Override
	public void BuildData(Void... params) {
		switch (listtype) {
		case 0:
			ArrayList<String> list = new ArrayList<String>();
			DBManager dbmanager = new DBManager(this.getApplicationContext());
			list = dbmanager.getVolumeGroupChildlist(volumeID);
			// Replaces the child slot at the expanded group's position, so the child list must
			// already hold an entry at that index.
			adapter.getList_child().set(GroupPosition,list);
			break;
		case 1:
			ExpandableDataSource.initDataSource(this.getApplicationContext());
			break;
		default:
			break;
		}
	}

	@Override
	public void ShowData() {
		switch (listtype) {
		case 0:
			adapter.notifyDataSetChanged();
			break;
		case 1:
			adapter.setList_child(ExpandableDataSource.list_child);
			adapter.setList_group(ExpandableDataSource.list_group);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		
	}


	
	private void init(){
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("志书式搜索");
		btn_back=(Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new onButtonClick());
		btn_home=(Button) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new onButtonClick());
		
		expandableListView=(ExpandableListView) findViewById(R.id.expandableListView1);
		expandableListView.setGroupIndicator(null);
		expandableListView.setChildDivider(getResources().getDrawable(R.drawable.edit_mode_shadow));
		expandableListView.setDivider(getResources().getDrawable(R.drawable.edit_mode_shadow));
		expandableListView.setDividerHeight(1);
		
		list_group=new ArrayList<String>();
		list_child=new ArrayList<ArrayList<String>>();
		adapter=new MyAdapter(list_child, list_group, this);
		expandableListView.setAdapter(adapter);
		expandableListView.setCacheColorHint(0);
	
		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				listtype=0;//加载卷章
				// The group's displayed value doubles as the volume ID that is passed to
				// getVolumeGroupChildlist.
				volumeID = adapter.getGroup(groupPosition).toString();
				GroupPosition=groupPosition;
				miwHandler();
			}
		});

		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
				int childPosition, long id) {
			Object object = adapter.getChild(groupPosition, childPosition);
		    DBUtil.onItemClike(v.getContext(),object);
		    // Returning false leaves the click unconsumed after DBUtil.onItemClike has handled the
		    // item.
		    return false;
		}});
		
		
	}
}
