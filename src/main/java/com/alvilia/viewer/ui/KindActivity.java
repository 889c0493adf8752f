/*
 * Lists the taxa under the keyword passed in the intent and lets a side letter bar jump through
 * them. init binds the views and calls miwHandler when the keyword is non-empty. BuildData queries
 * up to 300 entries, copies each entity's Latin name into its py field, and appends the entity to
 * solleRaEntities; ShowData then refreshes the adapter over that list. onTouchingLetterChanged
 * shows the touched letter in an overlay, hides it one second later through handler and
 * OverlayThread, and scrolls to the first entry whose py starts with that letter.
 */
package com.alvilia.viewer.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvilia.viewer.BaseUtil;
import com.alvilia.viewer.db.SolleRaEntity;
import com.alvilia.viewer.util.DBUtil;
import com.alvilia.viewer.util.StringUtil;
import com.alvilia.viewer.util.onButtonClick;
import com.alvilia.viewer.view.MySideBar;
import com.alvilia.viewer.view.MyUserInfoAdapter;
import com.sollera.demo.R;

import java.util.ArrayList;
import java.util.List;

/******************
 * KindActivity--分类列表界面
 * 
 ******************/
@SuppressLint("HandlerLeak")
public class KindActivity extends BaseUtil implements
		MySideBar.OnTouchingLetterChangedListener, View.OnClickListener {

	private TextView tv_title;
	// 返回，首页按钮；
	private Button btn_back, btn_home;
	private MyUserInfoAdapter adapter;// 显示的适配器
	private ListView lvShow;
	private MySideBar myView;
	private TextView overlay;// 覆盖的字母。
	/**
	 * Intent extra used both as the page title and as the query key.
	 */
	private String keyWord;// 判断界面标题
	private OverlayThread overlayThread = new OverlayThread();
	/**
	 * Adapter data; BuildData appends to it and nothing here clears it.
	 */
	private List<SolleRaEntity> solleRaEntities = new ArrayList<SolleRaEntity>();

	/**
	 * Raw query result, replaced on each BuildData call.
	 */
	private List<SolleRaEntity> listitems = new ArrayList<SolleRaEntity>();

	// 创建Handler类
	private Handler handler = new Handler() {
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classification);
		keyWord = getIntent().getStringExtra("keyWord");
		init();
	}

	/** init 方法 */
	private void init() {

		tv_title = (TextView) findViewById(R.id.tv_title);
		// Concatenating with "" turns a missing keyword into the text "null" instead of passing
		// null to setText.
		tv_title.setText(""+keyWord);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new onButtonClick());
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new onButtonClick());

		lvShow = (ListView) findViewById(R.id.lvShow);
		myView = (MySideBar) findViewById(R.id.myView);
		overlay = (TextView) findViewById(R.id.tvLetter);// 覆盖的字母。
		lvShow.setTextFilterEnabled(true);
		overlay.setVisibility(View.INVISIBLE);
		// 拉取数据
		if (!StringUtil.isEmpty(keyWord)) {
			miwHandler();
		}
		adapter = new MyUserInfoAdapter(this, solleRaEntities);
		lvShow.setAdapter(adapter);
		myView.setOnTouchingLetterChangedListener(this);
		lvShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					final int postion, long id) {
				// 判断是否有子项和检索表
				if (solleRaEntities.get(postion).getISHaveChild() == 0
						|| solleRaEntities.get(postion).getIS_INDEXTABLE() == 0) {
					DBUtil.initPopupWindow(view.getContext(), view, "Related",
							solleRaEntities.get(postion));
				} else {// 点击进入
					DBUtil.showContent(view.getContext(),
							solleRaEntities.get(postion), "view");
				}
			}
		});
	}

	@Override
	public void BuildData(Void... params) {
		// Fetches page 1 with up to 300 entries.
		listitems = DBUtil.getSolleraClassEntitys(this, keyWord, 300, 1);
		if (listitems.size() > 0) {
			SolleRaEntity floraEntity;
			for (int i = 0; i < listitems.size(); i++) {
				floraEntity = new SolleRaEntity();
				floraEntity = listitems.get(i);
				// py is the field that alphaIndexer matches letters against.
				floraEntity.setPy(floraEntity.getORG_L_Name());
				solleRaEntities.add(floraEntity);
			}
		} else {
			Toast.makeText(getApplicationContext(), "未能找到你要查找的信息！",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void ShowData() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onTouchingLetterChanged(String s) {
		overlay.setText(s);
		overlay.setVisibility(View.VISIBLE);
		// Removing the pending runnable before posting it again restarts the one-second timer, so
		// the overlay stays visible while the finger keeps moving.
		handler.removeCallbacks(overlayThread);
		// 延迟一秒后调用
		handler.postDelayed(overlayThread, 1000);
		if (alphaIndexer(s) >= 0) {
			int position = alphaIndexer(s);
			lvShow.setSelection(position);
		}
	}

	/**
	 * Scans in list order and returns the first index whose py starts with s, or -1 when nothing
	 * matches or the list is empty.
	 */
	public int alphaIndexer(String s) {
		int position = -1;
		for (int i = 0; i < this.solleRaEntities.size(); i++) {
			if (this.solleRaEntities.get(i).getPy().startsWith(s)) {
				position = i;
				break;
			}
		}
		return position;
	}

	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}
}
