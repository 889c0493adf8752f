/*
 * Lists every class entry with a letter side bar for jumping. init requests a load straight away
 * with an empty keyword. BuildData fetches up to 1000 entries, setting each py to its Latin name,
 * and ShowData refreshes the adapter. A side-bar touch shows the letter for one second and scrolls
 * to the first matching entry. A row tap opens the content page or the "Category" popup.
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
import com.alvilia.viewer.util.onButtonClick;
import com.alvilia.viewer.view.MySideBar;
import com.alvilia.viewer.view.MyUserInfoAdapter;
import com.sollera.demo.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class ClassiFicationActivity extends BaseUtil implements MySideBar.OnTouchingLetterChangedListener,View.OnClickListener{
	
	private MySideBar myView;
	private ListView lvShow;
	private TextView overlay;
	/**
	 * Shared by the adapter, the click handler and alphaIndexer; BuildData only appends to it.
	 */
	private List<SolleRaEntity> solleRaEntities = new ArrayList<SolleRaEntity>();
	private MyUserInfoAdapter adapter;
	private OverlayThread overlayThread = new OverlayThread();
	private TextView tv_title;
	private Button btn_back,btn_home;
	private List<SolleRaEntity> listitems = new ArrayList<SolleRaEntity>(); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classification);
		init();
	}

	private void init(){
		//设置头部
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("分等级检索");
		
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new onButtonClick());
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new onButtonClick());
		
		lvShow = (ListView) findViewById(R.id.lvShow);
		myView = (MySideBar) findViewById(R.id.myView);
		overlay = (TextView) findViewById(R.id.tvLetter);
		lvShow.setTextFilterEnabled(true);
		overlay.setVisibility(View.INVISIBLE);
		// The load is requested on every start, since this screen needs no keyword.
		miwHandler();
		//设置右侧触摸监听
		myView.setOnTouchingLetterChangedListener(this);
		//为listview填充数据
		adapter = new MyUserInfoAdapter(this,solleRaEntities);
		lvShow.setAdapter(adapter);
		//监听分类列表的点击事件
		lvShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,int postion, long id) {
				// Rows map one to one to solleRaEntities. Both flags non-zero means the content
				// page; otherwise the "Category" popup opens.
				if(solleRaEntities.get(postion).getISHaveChild()!=0&&solleRaEntities.get(postion).getIS_INDEXTABLE()!=0){
					DBUtil.showContent(view.getContext(), solleRaEntities.get(postion),"view");
				}else{
					DBUtil.initPopupWindow(view.getContext(),view,"Category",solleRaEntities.get(postion));
				}
			}
		});
	}
	
	private Handler handler = new Handler(){
	};
	
	@Override
	public void BuildData(Void... values) {
		// An empty keyword and a limit of 1000 on page 1 fetch the whole class list in one call.
		listitems = DBUtil.getSolleraClassEntitys(this,"",1000,1);
		if(listitems.size()>0){
			for (SolleRaEntity solleRaEntity : listitems) {
				// Copying the Latin name into py makes the side bar jump by Latin initials.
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
		overlay.setText(s);//设置TextView上面的显示的字母
		overlay.setVisibility(View.VISIBLE);
		// Removing the queued hide before posting a new one keeps a single timer, measured from
		// the latest touch.
		handler.removeCallbacks(overlayThread);
		//延迟一秒后执行，让overlay为不可见
		handler.postDelayed(overlayThread, 1000);
		//判断选中的字母在ListView第一次出现的位置
		if(alphaIndexer(s)>=0){
			// A second scan gives the same index; -1 skips the scroll.
			int position = alphaIndexer(s);
			lvShow.setSelection(position);
		}
	}

	/**
	 * Returns the first index whose py starts with s, or -1 if nothing matches.
	 */
	public int alphaIndexer(String s){
		int position = -1;
		for (int i = 0; i < solleRaEntities.size(); i++) {
			// The first match wins, so for the letter "A" the earliest entry whose Latin name
			// starts with "A" is chosen.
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
			// Runs through handler one second after the last side-bar touch.
			overlay.setVisibility(View.GONE);
		}
	}
}
