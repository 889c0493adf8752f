/*
 * Detail screen for one plant record, showing its Chinese and Latin names, a volume header and a
 * text block of description, distribution, notes, uses and references. The record comes from the
 * intent in one of two ways chosen by "method", and in the "indexsEntity" case BuildData looks it
 * up by Latin name. The related-plants button sets listtype to 0 so later loads also append pages
 * of 20 related records to listItems, and ShowData redraws both the list and the text fields. A
 * popup menu, built once and reused, offers saving the record as a favorite or opening its web
 * page.
 */
package com.alvilia.viewer.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaltaren.android.listViewAdapter.ListViewAdapter;

import com.alvilia.viewer.BaseUtil;
import com.alvilia.viewer.MyListView;
import com.alvilia.viewer.adapter.XgwzAdapter;
import com.alvilia.viewer.db.SolleRaEntity;
import com.alvilia.viewer.db.IndexsEntity;
import com.alvilia.viewer.util.DBUtil;
import com.alvilia.viewer.util.PuData;
import com.alvilia.viewer.util.ScreenTools;
import com.alvilia.viewer.util.StringUtil;
import com.alvilia.viewer.util.onButtonClick;
import com.alvilia.viewer.view.ZoomTextView;
import com.sollera.demo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看内容
 *
 */
public class ViewActivity extends BaseUtil implements View.OnClickListener {

	private BaseAdapter adapter; //相关植物
	private MyListView lv_list_xgwz;//相关植物
	private Button btn_xgwz; //相关植物Button
	
	private Button btn_back;//返回 
	private Button btn_share;//弹出菜单 
	private TextView tv_title;
	private TextView tv_titleName; //中文学名
	private TextView tv_origin;//描述 页眉信息
	private TextView tv_ldtName;//拉丁学名
	private TextView tv_conten; //描述 内容
	private String method ;

	private SolleRaEntity floraEntity = new SolleRaEntity();
	private IndexsEntity indexsEntity = new IndexsEntity();
	private List<SolleRaEntity> listItems = new ArrayList<SolleRaEntity>();//相关植物
	/**
	 * Any value other than 0 skips the related-plants query; starting at 2 means the first load
	 * fetches only the record itself.
	 */
	private int listtype = 2 ; //0 加载相关植物
	/**
	 * Post-incremented by each related-plants load, so page 1 comes first, then 2 and so on.
	 */
	private int pageID = 1;// 页码
	private  String LdName;//条目检索传递 拉丁名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view);
		init();
	}

	/**
	 * "method" chooses the source. "solleRaEntity" takes the entity straight from the intent and
	 * records it as recently viewed. "indexsEntity" keeps only the Latin name, and the entity is
	 * looked up in BuildData.
	 */
	public void init() {
		try {
			method = this.getIntent().getStringExtra("method");
			System.out.println("————method--view-"+method);
			if ("solleRaEntity".equals(method)) {
				System.out.println("一般");
				floraEntity = (SolleRaEntity) getIntent().getSerializableExtra("solleRaEntity");
				System.out.println("floraEntity--view-"+floraEntity);
				// Only records with an ID are added to recently viewed.
				if (floraEntity.getID()!=null){
					//添加最近浏览
					DBUtil.insertLastBrowse(this, floraEntity.getID());
				}
			}
			if("indexsEntity".equals(method)){
				System.out.println("检索表");
				indexsEntity = (IndexsEntity) getIntent().getSerializableExtra("indexsEntity");
				System.out.println("indexsEntity--view-"+indexsEntity);
				LdName = indexsEntity.getORG_L_Name();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_titleName = (TextView) findViewById(R.id.tv_titleName);	//中文学名
		tv_origin=(TextView) findViewById(R.id.tv_origin);
		tv_conten=(TextView) findViewById(R.id.tv_conten);
		btn_xgwz=(Button)findViewById(R.id.btn_xgwz);
		btn_xgwz.setOnClickListener(this);

		btn_back = (Button) findViewById(R.id.btn_back); 
		btn_back.setOnClickListener(new onButtonClick());
		tv_title = (TextView) findViewById(R.id.tv_title);
	    tv_ldtName = (TextView) findViewById(R.id.tv_latName); //拉丁学名
		tv_title.setOnClickListener(new onButtonClick());
		btn_share = (Button) findViewById(R.id.btn_share);
		btn_share.setOnClickListener(this);

		if (!StringUtil.isEmpty(method) && !floraEntity.equals("")) {
			//加载内容
			miwHandler();
		}
		float zoomScale = (float) 0.5;
		new ZoomTextView(tv_conten, zoomScale);
		//相关植物
		adapter = new ListViewAdapter(new XgwzAdapter(this),listItems, "");
		lv_list_xgwz = (MyListView) findViewById(R.id.lv_list_xgwz);
		lv_list_xgwz.setAdapter(adapter);
		lv_list_xgwz.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,int postion, long id) {
				// Row positions run one ahead of listItems indices, so position 1 opens
				// listItems.get(0).
				DBUtil.showContent(view.getContext(), listItems.get(postion-1),"xgwzview");
			}
		});
	}

	@Override
	/** 获取数据设置 后台加载方法 miwHandler(); 在 Handler线程中执行  **/
	public void BuildData(Void... params) {
		//检索表
		if("indexsEntity".equals(method)){
			// Runs on every load in this mode, including each related-plants load, so the record
			// is fetched again each time.
			floraEntity= DBUtil.getSolleRaEntityByLName(this, LdName);//获取查看内容值
		}
		// The related query needs a loaded record; without a Chinese name nothing is queried.
		if (listtype == 0&&floraEntity.getORG_CHS_Name()!=null) {
			List<SolleRaEntity> list = new ArrayList<SolleRaEntity>();
			list = DBUtil.getSolleRaEntityByLName(this, floraEntity, 20, pageID++);
			if (list.size() > 0) {
				listItems.addAll(list);
				list.clear();
			} else {
				// No results leave the list unchanged and only show a toast.
				Toast.makeText(getApplicationContext(), "未能找相关物种信息！", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	/** 更新数据 必须在 miwHandler()线程执行完后执行   相当于 onPostExecute  **/
	public void ShowData() {
		adapter.notifyDataSetChanged();  
		SolleRaEntity entity = new SolleRaEntity();
		entity=floraEntity;
		// A null Chinese name is taken to mean no record was found, so the fields keep their old
		// text.
		if (entity.getORG_CHS_Name()!=null){
			tv_titleName.setText(entity.getORG_CHS_Name());	//中文学名	
			tv_ldtName.setText(entity.getORG_L_Name());	//拉丁学名	
			// The header joins the volume number with both names, so volume 5 gives the volume-5
			// label followed by the Chinese and Latin names.
			tv_origin.setText("中国植物志 第"+entity.getVolume()+"卷||"+entity.getORG_CHS_Name()+" "+entity.getORG_L_Name());	
			tv_conten.setText("性状描述: "
					+ entity.getDESCRIPTION()
					+ "\r\n\r\n地理分布:  "
					+ entity.getDISTRIBUTION()
					+ "\r\n\r\n注释: "
					+ entity.getExplan()
					+ "\r\n\r\n效用: "
					+ entity.getUsefulness()
					+ "\r\n\r\n参考文献: "
					+ entity.getREFERENCE());
		}else{
			Toast.makeText(getApplicationContext(),"未找到对应的详细内容！", Toast.LENGTH_LONG).show();
		}
	}

	// 按钮事件监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 相关植物
		case R.id.btn_xgwz:
			// From here on every load also fetches the next related page.
			listtype=0;
			miwHandler();
			break;
		case R.id.btn_share: {
			showWindow(v);
		}
			break;
		default:
			break;
		}
	}

	// 弹出信息类
	private View view;
	private PopupWindow popupWindow;

	// 弹出分享窗口
	private void showWindow(View parent) {
		// The popup and its list are built only on first use; later calls reuse them and only
		// reposition and show.
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.poupwindow, null);
			popupWindow = new PopupWindow(view , 160,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			ListView listView = (ListView) view
					.findViewById(R.id.poupwindow_listview);
			SimpleAdapter adapter = new SimpleAdapter(this, PuData.getMaplist(),
					R.layout.share_item, new String[] { "itemico", "itemname" },
					new int[] { R.id.ico_share, R.id.tv_pow_title });
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,int postion, long id) {
					//打开网页
					if (postion==1){
						if (floraEntity.getCPNI_CODE()!=null){
							Uri uri = Uri.parse(PuData.HttpViewUrl+ floraEntity.getCPNI_CODE());
						     Intent it = new Intent(Intent.ACTION_VIEW, uri);
						     startActivity(it);
						}else{
							Toast.makeText(getApplicationContext(),"打开网页失败！", Toast.LENGTH_LONG).show();
						}
						
					}
					//收藏信息
					if (postion == 0) {
						if (floraEntity.getID()!=null){
							if (!DBUtil.checkFavorite(getApplicationContext(),floraEntity.getID())){	
								DBUtil.insertFavorite(getApplicationContext(),floraEntity.getID());
								Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_LONG).show();
							}else{
								Toast.makeText(getApplicationContext(), "已收藏过该信息！", Toast.LENGTH_LONG).show();
							}
						}else {
							Toast.makeText(getApplicationContext(), "收藏信息失败！", Toast.LENGTH_LONG).show();
						}	
						
					}
					// Any tap closes the menu.
					popupWindow.dismiss();
				}
			});
		}
		// Focusable, outside-touchable and a background drawable together let a tap outside close
		// the popup.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.PopupMenuAnimation);
		int ypos = ScreenTools.dip2px(this, 8);
		// Centers the 160-pixel-wide popup under the anchor and lifts it by 8dp; for an anchor 400
		// pixels wide the x offset is 200 - 80 = 120.
		popupWindow.showAsDropDown( parent, parent.getWidth() / 2 - popupWindow.getWidth() / 2, -ypos);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});
	}
}
