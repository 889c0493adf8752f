/*
 * Hosts the home screen: a menu grid plus image buttons, a search box and an introduction entry,
 * each of which opens another activity with a left-slide transition. onCreateView shows a network
 * reminder, stores a screen-derived row height in PuData.VIEW_HEIGHT, creates the menu initor and
 * then calls initFragmentView. initFragmentView finds the views, binds a ListViewAdapter to the
 * grid and registers this fragment as every click listener. Grid taps are mapped back to entries
 * of mainMenuItems by position, and the buttons are told apart by view ID in onClick.
 */
package com.wellerel.sollera.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.zaltaren.android.listViewAdapter.IListViewInitor;
import cn.zaltaren.android.listViewAdapter.ListViewAdapter;

import com.alvilia.viewer.adapter.MainMenuInitor;
import com.alvilia.viewer.ui.AngiospermActivity;
import com.alvilia.viewer.ui.GymnospermActivity;
import com.alvilia.viewer.ui.Introduction;
import com.alvilia.viewer.ui.PteridophyteActivity;
import com.alvilia.viewer.ui.SearchListTEstActivity;
import com.alvilia.viewer.util.NetUtil;
import com.alvilia.viewer.util.PuData;
import com.alvilia.viewer.util.StringUtil;
import com.alvilia.viewer.widget.MainMenuItem;
import com.sollera.demo.R;

import java.util.ArrayList;
import java.util.List;

public class RecordFragment extends Fragment implements
		AdapterView.OnItemClickListener,View.OnClickListener {
	/**
	 * Backs the grid adapter and is also read by onItemClick, so a grid position must stay a valid
	 * index here; it is filled only once, from PuData.buildMenu.
	 */
	public List<MainMenuItem> mainMenuItems = new ArrayList<MainMenuItem>();
	private IListViewInitor mainMenuInitor = null;
	private ListViewAdapter mainMenuAdapter;
	private GridView gridMeunViewsx;
	/**
	 * Holds the trimmed search text from the last search tap; it is sent to the search activity
	 * under the extra key "keword", spelled as here.
	 */
	private String keword;
	private Button btn_search;
	private Context context;
	private EditText ed_seach;
	private ImageView img_btn_bzzw;
	private ImageView img_btn_lzzw;
	private ImageView img_btn_jlzw;
	@Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container,
						   Bundle savedInstanceState) {
		NetUtil.note_Intent(getActivity(), "建议开启网络使用,以便获取最新数据！");
		View  tempView = inflater.inflate(R.layout.activity_main, container, false);
		// Called only for its side effect on PuData.VIEW_HEIGHT, and before initFragmentView so
		// the height is set before the grid and its adapter are built; the returned Point is
		// discarded.
		getDisplayMetrics();
		context=getActivity();
		// main menu define init
		mainMenuInitor = new  MainMenuInitor(getActivity(),gridMeunViewsx);
		// mainMenuInitor was constructed while gridMeunViewsx was still unassigned;
		// initFragmentView looks the grid up and hands it to the initor through setOwner before
		// the adapter is created.
		initFragmentView(tempView);
		return  tempView;
	}
	@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);}


/**
 * Dispatches on the clicked view's ID; IDs not listed fall through and do nothing.
 */
public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.img_btn_lzzw:
			 intent=new Intent(getActivity(), GymnospermActivity.class);
			startActivity(intent);
			  getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		break;	
		
		case R.id.img_btn_bzzw:
		     intent=new Intent(getActivity(), AngiospermActivity.class);
			startActivity(intent);
			  getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			
		break;
				
		case R.id.img_btn_jlzw:
		     intent=new Intent(getActivity(), PteridophyteActivity.class);
			startActivity(intent);
			  getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			
		break;
		case R.id.btn_search:
			// Blank or whitespace-only input shows a toast and stays on this screen; otherwise the
			// search activity starts with the keyword as an extra.
			keword = ed_seach.getText().toString().trim();
			if (StringUtil.isEmpty(keword)) {
				Toast.makeText(getActivity().getApplicationContext(), "请输入你要查找的信息！",
						Toast.LENGTH_LONG).show();
			} else {
				Intent searchintent = new Intent(getActivity(),SearchListTEstActivity.class);
				searchintent.putExtra("keword", keword);
				startActivity(searchintent);
				  getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			break;
		case R.id.re_jsb:
			Intent introductionintent = new Intent(getActivity(), Introduction.class);
			startActivity(introductionintent);
			 getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the main menu grid is handled; item clicks from any other AdapterView are ignored.
		switch (parent.getId()) {
		case R.id.gridMainMenu:
			MainMenuItem menu = mainMenuItems.get(position);
			// An entry with no target class does nothing when tapped; otherwise its name is passed
			// along and the activity is started for a result with the entry's own request code.
			if (menu.getCls() != null) {
				Intent intent = new Intent(getActivity().getApplication(),
						menu.getCls());
				// 传递菜单名称
				intent.putExtra("activityname", menu.getName());
				this.startActivityForResult(intent, menu.getRequestCode());
				getActivity().overridePendingTransition(R.anim.push_left_in,
			      R.anim.push_left_out);
		   	}
		break;
	}
}
	/**
	 * Reads the application's display metrics, stores a derived row height in PuData.VIEW_HEIGHT
	 * and returns the width and height in pixels as a Point.
	 */
	public Point getDisplayMetrics() {
 		DisplayMetrics dm = new DisplayMetrics();
		// 通过 context 对象得到 Resources 对象
		Resources resources = getActivity().getApplicationContext().getResources();
		// 通过 resources 对象获取屏幕信息
 		dm = resources.getDisplayMetrics();
		

		// VIEW_HEIGHT is a sixth of the screen height minus 22, floored at 125, using integer
		// division: 1920 px gives 320 - 22 = 298, while 800 px gives 133 - 22 = 111, so 125 is
		// used.
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		
		System.out.println("高度-----"+screenHeight);
		// save  data 
		PuData.VIEW_HEIGHT= screenHeight/6-22 >=125 ?  (screenHeight/6-22) : 125;
 	
		return new Point(screenWidth, screenHeight);
	}
	
	/**
	 * Must run after mainMenuInitor exists, since it casts it to MainMenuInitor and calls setOwner
	 * on it.
	 */
	public void initFragmentView(View v) {
		// update   menu
		if (mainMenuItems.size() == 0) {
			// The guard keeps a recreated view from appending the menu entries a second time to
			// the list the fragment already holds.
			mainMenuItems.addAll(PuData.buildMenu());
		}
		gridMeunViewsx = (GridView) v.findViewById(R.id.gridMainMenu);
		// menu' set
		gridMeunViewsx.setFocusable(true);
		//设置GridView的cacheColorHint
		gridMeunViewsx.setCacheColorHint(0); 
		((MainMenuInitor)mainMenuInitor).setOwner(gridMeunViewsx);
		// bind   menu adapter
 		mainMenuAdapter = new ListViewAdapter(mainMenuInitor, mainMenuItems, "");
		// The adapter wraps the same mainMenuItems instance that onItemClick indexes, which keeps
		// grid positions and list indexes in step.
		gridMeunViewsx.setAdapter(mainMenuAdapter);
		// set click listener
		gridMeunViewsx.setOnItemClickListener(this);
		
		ed_seach = (EditText) v.findViewById(R.id.ed_search);
		btn_search = (Button) v.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		img_btn_lzzw=(ImageView) v.findViewById(R.id.img_btn_lzzw);
		img_btn_lzzw.setOnClickListener(this);
		img_btn_bzzw=(ImageView) v.findViewById(R.id.img_btn_bzzw);
		img_btn_bzzw.setOnClickListener(this);
		img_btn_jlzw=(ImageView) v.findViewById(R.id.img_btn_jlzw);
		img_btn_jlzw.setOnClickListener(this);
		// The introduction entry is wired without being kept in a field, as only its click
		// matters.
		v.findViewById(R.id.re_jsb).setOnClickListener(this);
	}
}
