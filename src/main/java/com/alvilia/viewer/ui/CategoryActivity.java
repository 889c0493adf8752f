/*
 * Lists the class entries that match a keyword from the intent, with a letter side bar for
 * jumping. BuildData fetches up to 300 entries for the keyword and appends them to
 * solleRaEntities, copying each Latin name into py. ShowData refreshes the adapter. A side-bar
 * touch shows the letter in an overlay for one second and scrolls to the first entry whose py
 * starts with it. A row tap opens the content page or the "Kind" popup.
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

@SuppressLint("HandlerLeak")
public class CategoryActivity extends BaseUtil implements MySideBar.OnTouchingLetterChangedListener,View.OnClickListener{
	
	private MySideBar myView;
	private ListView lvShow;
	private TextView overlay;
	/**
	 * The adapter's list. BuildData appends to it, and alphaIndexer and the click handler read it
	 * by list position.
	 */
	private List<SolleRaEntity> solleRaEntities = new ArrayList<SolleRaEntity>();
	private MyUserInfoAdapter adapter;
	private OverlayThread overlayThread = new OverlayThread();
	private String keyWord;
	private TextView tv_title;
	private Button btn_back,btn_home;
	/**
	 * Holds only the latest query result; its rows are copied into solleRaEntities.
	 */
	private List<SolleRaEntity> listitems = new ArrayList<SolleRaEntity>(); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classification);
		// With no keyword, no load is requested and the list stays empty.
		keyWord = getIntent().getStringExtra("keyWord");
		System.out.println("keword---"+keyWord);
		init();
	}

	private void init(){
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(keyWord+"");
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new onButtonClick());
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new onButtonClick());
		lvShow = (ListView) findViewById(R.id.lvShow);
		myView = (MySideBar) findViewById(R.id.myView);
		overlay = (TextView) findViewById(R.id.tvLetter);
		lvShow.setTextFilterEnabled(true);
		overlay.setVisibility(View.INVISIBLE);
		if(!StringUtil.isEmpty(keyWord)){
			miwHandler();
		}
		adapter = new MyUserInfoAdapter(this,solleRaEntities);
		lvShow.setAdapter(adapter);
		myView.setOnTouchingLetterChangedListener(this);
		//监听分类列表的点击事件
		lvShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,int postion, long id) {
				// The list has no header, so position indexes solleRaEntities directly. Both flags
				// must be non-zero for the content page; otherwise the "Kind" popup opens.
				if(solleRaEntities.get(postion).getISHaveChild()!=0&&solleRaEntities.get(postion).getIS_INDEXTABLE()!=0){
					DBUtil.showContent(view.getContext(), solleRaEntities.get(postion),"view");
				}else{
					DBUtil.initPopupWindow(view.getContext(),view,"Kind",solleRaEntities.get(postion));
				}
			}
		});
	}
	
	/**
	 * Built during activity construction, so the runnables it posts run on the UI thread.
	 */
	private Handler handler = new Handler(){
	};
	
	@Override
	public void BuildData(Void... values) {
		// Asks for page 1 with up to 300 rows for keyWord.
		listitems = DBUtil.getSolleraClassEntitys(this,keyWord,300,1);
		if(listitems.size()>0){
			for (SolleRaEntity solleRaEntity : listitems) {
				// py is what alphaIndexer matches on, so side-bar letters jump by the Latin name's
				// first characters.
				solleRaEntity.setPy(solleRaEntity.getORG_L_Name());
				solleRaEntities.add(solleRaEntity);
			}
		}else{
			Toast.makeText(getApplicationContext(), "未能找到你要查找的信息！",Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void ShowData() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		overlay.setText(s);
		overlay.setVisibility(View.VISIBLE);
		// Cancelling the pending hide first means the overlay stays up until one second after the
		// last letter touched.
		handler.removeCallbacks(overlayThread);
		//延迟一秒后执行，让overlay为不可见
		handler.postDelayed(overlayThread, 1000);
		//判断选中的字母在ListView第一次出现的位置
		if(alphaIndexer(s)>=0){
			// alphaIndexer scans the list again here. A letter with no match leaves the current
			// scroll position unchanged.
			int position = alphaIndexer(s);
			lvShow.setSelection(position);
		}
	}

	/**
	 * Returns the index of the first entry whose py starts with s, or -1 if none does. The match is
	 * case-sensitive, so a py value starting with a lowercase letter will not match an uppercase
	 * letter from the side bar.
	 */
	public int alphaIndexer(String s){
		int position = -1;
		for (int i = 0; i < solleRaEntities.size(); i++) {
			if (solleRaEntities.get(i).getPy().startsWith(s)) {
				position = i;
				break;
			}
		}
		return position;
	}
	
	@Override
	public void onClick(View v) {
	}

	//设置overlay不可见
	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			// Uses GONE, while init starts the overlay as INVISIBLE; neither state shows the
			// letter.
			overlay.setVisibility(View.GONE);
		}
	}
}
