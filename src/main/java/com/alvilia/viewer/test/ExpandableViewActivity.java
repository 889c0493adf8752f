/*
 * Shows one species' details from an entity passed in the Intent, with an expandable list of
 * related species below it and a popup for adding a favorite or opening a web page. init reads the
 * "method" extra. An SolleRaEntity is used directly and recorded as recently browsed, while an
 * IndexsEntity only supplies ORG_L_Name, which BuildData resolves into an entity. BuildData and
 * ShowData share floraEntity, listtype, GroupPosition and pageID. The group-expand listener sets
 * listtype to 0 and resets pageID before calling miwHandler, which makes BuildData fetch related
 * species. The related-species list is bound to the static lists from ExpandableDataSource.
 */
package com.alvilia.viewer.test;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alvilia.viewer.BaseUtil;
import com.alvilia.viewer.db.SolleRaEntity;
import com.alvilia.viewer.db.IndexsEntity;
import com.alvilia.viewer.util.DBUtil;
import com.alvilia.viewer.util.PuData;
import com.alvilia.viewer.util.SCrollUtility;
import com.alvilia.viewer.util.ScreenTools;
import com.alvilia.viewer.util.StringUtil;
import com.alvilia.viewer.util.onButtonClick;
import com.alvilia.viewer.view.ZoomTextView;
import com.sollera.demo.R;

import java.util.ArrayList;

public class ExpandableViewActivity extends BaseUtil implements View.OnClickListener  {

	private TextView tv_titleName,tv_origin,tv_conten,tv_title,tv_ldtName;
	private Button   btn_back,btn_share;
	
	private SolleRaEntity floraEntity=new SolleRaEntity();
	private IndexsEntity indexsEntity=new IndexsEntity();
	private String method;
	private String LdName;
	
	private ExpandableListView expandableListView;
	private ArrayList<String> list_group;
	private ArrayList<ArrayList<SolleRaEntity>> list_child;
	private XgzwAdapter adapter;
	
	/**
	 * Starts at 2, which fails BuildData's listtype==0 check, so the first load only resolves the
	 * entity and shows its details.
	 */
	private int listtype=2;//操作类别
	private int GroupPosition;//ViewGroup位置
	/**
	 * Page counter for related species: BuildData passes the current value and then increments it,
	 * and each group expand resets it to 1.
	 */
	private int pageID=1;
	
	private View view;
	private PopupWindow popupWindow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expandview);
		init();
	}
	
	public void init(){
		//初始化相关植物数据源
		ExpandableDataSource.initDataXgwz(this);
		
	try {
		// Any exception while reading the extras is printed, and init goes on to set up the views.
		method=this.getIntent().getStringExtra("method");
		if ("solleRaEntity".equals(method)) {
			floraEntity=(SolleRaEntity) this.getIntent().getSerializableExtra("solleRaEntity");
			//记录最近浏览
			if (floraEntity.getID()!=null) {
				DBUtil.insertLastBrowse(this, floraEntity.getID());
			}
		}if ("indexsEntity".equals(method)) {
			indexsEntity =(IndexsEntity) this.getIntent().getSerializableExtra("indexsEntity");
			// Only the name is kept here, so in this mode floraEntity stays the blank entity from
			// its field initializer until BuildData looks it up.
			LdName=indexsEntity.getORG_L_Name();
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
		
		tv_titleName=(TextView) findViewById(R.id.tv_titleName);
		tv_origin=(TextView) findViewById(R.id.tv_origin);
		tv_conten=(TextView) findViewById(R.id.tv_conten);
		
		//设置主视图返回按钮和标题
		btn_back=(Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new onButtonClick());
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_ldtName=(TextView) findViewById(R.id.tv_latName);
		tv_title.setOnClickListener(new onButtonClick());
		btn_share=(Button) findViewById(R.id.btn_share);
		btn_share.setOnClickListener(this);
		
		// A load is started only when StringUtil.isEmpty reports that a method extra was given;
		// otherwise the detail views stay empty.
		if (StringUtil.isEmpty(method)) {
		}
		else {
			// An SolleRaEntity is compared with a String here, so this branch depends on how
			// SolleRaEntity defines equals.
			if (floraEntity.equals("")) {
			}else {
				//根据传递数据加载显示信息
				miwHandler();
			}
		}
		ZoomTextView text=new ZoomTextView(tv_conten, 0.5f);
		
		expandableListView=(ExpandableListView) findViewById(R.id.expandableListView_xgwz);
		expandableListView.setChildDivider(getResources().getDrawable(R.drawable.edit_mode_shadow));
		expandableListView.setDivider(getResources().getDrawable(R.drawable.edit_mode_shadow));
		expandableListView.setDividerHeight(1);
		expandableListView.setGroupIndicator(null);
		
		list_group=new ArrayList<String>();
		list_child=new ArrayList<ArrayList<SolleRaEntity>>();
		adapter=new XgzwAdapter(list_child, list_group, this);
		expandableListView.setAdapter(adapter);
		expandableListView.setCacheColorHint(0);
		SCrollUtility.setListViewHeightBasedOnChildren(expandableListView);
	
		//ExpandableListView 展开,加载更多相关物种
		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				// Setting this to 0 makes BuildData fetch related species and makes ShowData
				// notify the adapter; it stays 0 for all later loads.
				listtype=0;
				GroupPosition=groupPosition;
				pageID=1;
				miwHandler();
			}
		});

		//ExpandableListView 跳转到学名详情页！
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
				int childPosition, long id) {
			SolleRaEntity entity = (SolleRaEntity) adapter.getChild(groupPosition, childPosition);
		    DBUtil.onItemClike(v.getContext(),entity);
		    return false;
		}});
	}
	
	@Override
	public void BuildData(Void... params) {
		//根据拉丁名得到IFloraEntity
		if ("indexsEntity".equals(method)) {
			// This runs on every BuildData call in this mode, so the entity is looked up again
			// each time a group is expanded.
			floraEntity=DBUtil.getSolleRaEntityByLName(this, LdName);
		}
		//按页加载20条相关物种
		if (listtype==0&&floraEntity.getORG_CHS_Name()!=null) {
			ArrayList<SolleRaEntity> list=new ArrayList<SolleRaEntity>();
			// pageID++ passes the current page and then advances it: right after an expand the
			// request is for page 1, and the counter is left at 2.
			list = DBUtil.getSolleRaEntityByLNameList(this, floraEntity, 20, pageID++);
			// An empty page leaves the group's earlier child list in place and only shows a toast.
			if (list.size()>0) {
				adapter.getList_child().set(GroupPosition,list);
			}else {
				Toast.makeText(getApplicationContext(), "未能找相关物种信息！", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void ShowData() {
		//显示详细信息
		SolleRaEntity entity=new SolleRaEntity();
		entity=floraEntity;
		// The adapter is pointed at the static related-species lists on every ShowData call,
		// before the details are filled in.
		adapter.setList_child(ExpandableDataSource.Xgwz_list_child);
		adapter.setList_group(ExpandableDataSource.Xgwz_list_group);
		adapter.notifyDataSetChanged();
		
		// A missing ORG_CHS_Name, as with a blank entity or a failed lookup, shows a not-found
		// toast instead of the details.
		if (entity.getORG_CHS_Name()!=null) {
			tv_titleName.setText(entity.getORG_CHS_Name());
			tv_ldtName.setText(entity.getORG_L_Name());
			// The source line combines the volume number with both names; for example, volume 5
			// yields "第5卷||" followed by the names.
			tv_origin.setText("中国植物志 第"+entity.getVolume()+"卷||"+
							  entity.getORG_CHS_Name()+" "+entity.getORG_L_Name());
			tv_conten.setText("性状描述: "+entity.getDESCRIPTION()+"\r\n\r\n"+
							  "地理分布: "+" "+entity.getDISTRIBUTION()+"\r\n\r\n"
							  +"注释: "+entity.getExplan()+"\r\n\r\n"
							  +"效用: "+entity.getUsefulness()+"\r\n\r\n"
							  +"参考文献: "+entity.getREFERENCE());
		}else {
			Toast.makeText(getApplicationContext(), "未能找到你要查看的信息！", Toast.LENGTH_LONG).show();
		}
		
		//是相关物种的结果显示
		if (listtype==0) {
			adapter.notifyDataSetChanged();
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_share:
			//收藏/打开网页（ZhiWu）
			showWindow(v);
			break;
		default:
			break;
		}
	}
	
	private void showWindow(View parent){
		// The popup and its list are built only once and then reused; later calls only reapply the
		// settings below and show the popup again.
		if (popupWindow==null) {
			LayoutInflater inflater=(LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
			view=inflater.inflate(R.layout.poupwindow, null);
			// The fixed width of 160 pixels is also the value popupWindow.getWidth() returns when
			// the popup is centered below.
			popupWindow=new PopupWindow(view, 160, ViewGroup.LayoutParams.WRAP_CONTENT);
			
			ListView listView=(ListView) view.findViewById(R.id.poupwindow_listview);
			SimpleAdapter adapter=new SimpleAdapter(this, 
					PuData.getMaplist(), 
					R.layout.share_item,
					new String[]{"itemico","itemname"}, 
					new int[]{R.id.ico_share,R.id.tv_pow_title});
			listView.setAdapter(adapter);
			//添加点击事件
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View itemView, int postion, long id) {
					// Item positions follow the order of PuData.getMaplist(): position 1 opens a
					// web page and position 0 adds a favorite.
					if (postion==1) {
						if (floraEntity.getCPNI_CODE()!=null) {
							String Uris = PuData.HttpViewUrl+floraEntity.getCPNI_CODE();
							
							Uri uri = Uri.parse(Uris);
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(it);
						}else {
							Toast.makeText(getApplicationContext(), "打开网页失败！", Toast.LENGTH_LONG).show();
						}
					}
					//收藏
					if (postion==0) {
						//查询是否已经收藏，否则执行收藏
						if (floraEntity.getID()!=null) {
							// The check comes first so this menu never inserts the same ID twice;
							// a repeat only shows a toast.
							if (!DBUtil.checkFavorite(getApplicationContext(), floraEntity.getID())) {
								DBUtil.insertFavorite(getApplicationContext(), floraEntity.getID());
								//执行收藏操作,提示收藏成功！
								Toast.makeText(getApplicationContext(),"收藏成功", Toast.LENGTH_LONG).show();
							}else {
								Toast.makeText(getApplicationContext(), "已收藏过该信息！", Toast.LENGTH_LONG).show();
							}
						}else {
							Toast.makeText(getApplicationContext(), "收藏信息失败！", Toast.LENGTH_LONG).show();
						}
					}
					// The popup is dismissed after either item, whether or not the action
					// succeeded.
					popupWindow.dismiss();
				}
			});
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set along with setOutsideTouchable so that touches outside the
		// popup dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.PopupMenuAnimation);
		
		//设置显示位置
		int ypos=ScreenTools.dip2px(this, 8);
		
		// This centers the popup under the anchor: with an anchor 400 pixels wide, the x offset is
		// 400/2 - 160/2 = 120.
		popupWindow.showAsDropDown(parent, parent.getWidth()/2 - popupWindow.getWidth()/2,-ypos);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}
}
