/*
 * Shows the volume catalogue as an expandable list. getCE reads the volume names from DBManager.
 * It makes one tree node per name, each with a single empty-string child, and hands the nodes to
 * the ListViewAdapter bound to the ExpandableListView. The options menu adds six entries, each
 * passing its own numeric code to OnMenuItemClick.
 */
package com.alvilia.viewer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alvilia.viewer.db.DBManager;
import com.alvilia.viewer.util.OnMenuItemClick;
import com.alvilia.viewer.util.onButtonClick;
import com.alvilia.viewer.view.ListViewAdapter;
import com.sollera.demo.R;

import java.util.ArrayList;
import java.util.List;

public class BookSearchActivity extends Activity implements View.OnClickListener{
	private Button btn_back,btn_home;
	private TextView tv_title;
	/**
	 * Volume names in display order; getCE fills this array and child in step.
	 */
	public String[] groups;
	
	ListViewAdapter treeViewAdapter;
	ExpandableListView expandableListView;
	
	public String[][] child;// 二级节点
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_booksearch);
		init();
	}
	private void init(){
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("志书式搜索");
		
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new onButtonClick());
		
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new onButtonClick());
		
		treeViewAdapter = new ListViewAdapter(this,18);
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
		getCE();
	}
	
	public void getCE() {
		DBManager dbmanager = new DBManager(BookSearchActivity.this);
		groups = dbmanager.getVolumeGroup();
		// One slot per group, so child[i] always lines up with groups[i].
		child = new String[groups.length][1];
		// Nodes are added to the list the adapter returns, then passed back through UpdateTreeNode
		// before the adapter is attached.
		List<ListViewAdapter.TreeNode> group = treeViewAdapter.GetTreeNode();
		for (int i = 0; i < groups.length; i++) {
			ListViewAdapter.TreeNode node = new ListViewAdapter.TreeNode();
			node.parent = groups[i];
			// Each group gets exactly one child, an empty string. For three volumes this gives
			// three nodes, each with childs [""].
			child[i][0] = "";
			node.childs.add(child[i][0]);
			group.add(node);
		}
		treeViewAdapter.UpdateTreeNode(group);
		expandableListView.setAdapter(treeViewAdapter);
	}

	/**
	 * Pairs a group name with its child strings; the constructor replaces the default empty list
	 * with the one passed in.
	 */
	class ElvObject {
		String groupName = "";
		ArrayList<String> childs = new ArrayList<String>();

		ElvObject(String groupName, ArrayList<String> childs) {
			this.groupName = groupName;
			this.childs = childs;
		}
	}
	
	@Override
	public void onClick(View v) {

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The fourth argument orders the entries 1 to 6, and the first OnMenuItemClick argument
		// gives the same number to the handler. For example, the exit entry passes 4.
		menu.add(Menu.NONE, Menu.FIRST + 0, 1, "系统设置").setIcon(
					R.drawable.sy_set_hover).setOnMenuItemClickListener(
					new OnMenuItemClick(1,BookSearchActivity.this));

		menu.add(Menu.NONE, Menu.FIRST + 1, 2, "软件更新").setIcon(
					R.drawable.soft_up_hover).setOnMenuItemClickListener(
					new OnMenuItemClick(2,BookSearchActivity.this));

		menu.add(Menu.NONE, Menu.FIRST + 2, 3, "数据更新").setIcon(
					R.drawable.data_up_hover).setOnMenuItemClickListener(
					new OnMenuItemClick(3,BookSearchActivity.this));

		menu.add(Menu.NONE, Menu.FIRST + 3, 4, "退出程序").setIcon(
				R.drawable.data_up_hover).setOnMenuItemClickListener(
				new OnMenuItemClick(4, BookSearchActivity.this));
		
		menu.add(Menu.NONE, Menu.FIRST + 4, 5, "关于").setIcon(
				R.drawable.data_up_hover).setOnMenuItemClickListener(
				new OnMenuItemClick(5, BookSearchActivity.this));
		
		menu.add(Menu.NONE, Menu.FIRST + 5, 6, "更多").setIcon(R.drawable.more)
				.setOnMenuItemClickListener(
						new OnMenuItemClick(6, this));
		// Returning the superclass result keeps the platform's decision on whether to show the
		// menu.
		return super.onCreateOptionsMenu(menu);
	}

}
