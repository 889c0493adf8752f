/*
 * Shows one plant entry, reached either with a serialized SolleRaEntity or with an IndexsEntity
 * whose ORG_L_Name is looked up through DBUtil. init reads the intent extras, binds the views and
 * listeners, and calls miwHandler. BuildData resolves the entity and, once listtype is 0, appends
 * a page of related species to listItems. ShowData writes the entity's fields into the text views
 * and refreshes the related-species adapter. The share button opens a popup menu whose first two
 * rows add the entry to favorites or open a web page built from its CPNI_CODE.
 */
package com.alvilia.viewer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

/*********************
 * 词条内容界面
 *********************/
public class JsbViewActivity extends BaseUtil implements View.OnClickListener {

	/**
	 * Starts as an empty entity and is replaced by the intent extra or by the name lookup in
	 * BuildData; later code tests its fields for null rather than testing the reference.
	 */
	private SolleRaEntity floraEntity = new SolleRaEntity();
	private IndexsEntity indexsEntity = new IndexsEntity();
	private TextView tv_titleName, tv_origin, tv_title, tv_ldtName;
	private TextView tv_conten;
	private Button btn_xgwz, btn_back, btn_share;
	/**
	 * Latin name copied from the IndexsEntity extra; BuildData passes it to
	 * getSolleRaEntityByLName.
	 */
	private String LdName;
	/**
	 * Intent extra that selects where the entry comes from; BuildData checks it again to decide
	 * whether to look the entity up by name.
	 */
	private String method;
	private BaseAdapter adapter;
	/**
	 * Backing list of the related-species adapter; it grows by one page per related-species load
	 * and is never cleared in this class.
	 */
	private List<SolleRaEntity> listItems = new ArrayList<SolleRaEntity>();
	private MyListView lv_list_xgwz;
	// 0:拉取相关物种
	private int listtype = 2;
	/**
	 * Page number for the next related-species query; the post-increment in BuildData sends 1 on
	 * the first load, 2 on the second, and so on.
	 */
	private int pageID = 1;
	/**
	 * Created on the first share click and reused afterwards, so the menu list and its click
	 * handler are built only once.
	 */
	private PopupWindow popupWindow;
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view);
		init();
	}

	public void init() {
		// The extras are read inside the try so that a failed cast or lookup is printed and init
		// still goes on to bind the views.
		try {
			// Only the "solleRaEntity" and "indexsEntity" method values are handled; any other
			// value leaves both entities in their empty defaults.
			method = getIntent().getStringExtra("method");
			// 一般列表搜索出来的
			if ("solleRaEntity".equals(method)) {
				System.out.println("一般");
				floraEntity = (SolleRaEntity) getIntent().getSerializableExtra(
						"solleRaEntity");
				System.out.println("floraEntity--view-" + floraEntity);
				// Browse history is written only for entries that carry an ID.
				if (floraEntity.getID() != null) {
					// 插入浏览记录
					DBUtil.insertLastBrowse(this, floraEntity.getID());
				}
			}
			if ("indexsEntity".equals(method)) {
				System.out.println("检索表");
				indexsEntity = (IndexsEntity) getIntent().getSerializableExtra(
						"indexsEntity");
				System.out.println("indexsEntity--view-" + indexsEntity);
				// Only the name is kept here; the full entity is fetched later in BuildData.
				LdName = indexsEntity.getORG_L_Name();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_titleName = (TextView) findViewById(R.id.tv_titleName);
		tv_origin = (TextView) findViewById(R.id.tv_origin);
		tv_conten = (TextView) findViewById(R.id.tv_conten);
		btn_xgwz = (Button) findViewById(R.id.btn_xgwz);
		btn_xgwz.setOnClickListener(this);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new onButtonClick());
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_ldtName = (TextView) findViewById(R.id.tv_latName);
		tv_title.setOnClickListener(new onButtonClick());
		btn_share = (Button) findViewById(R.id.btn_share);
		btn_share.setOnClickListener(this);

		// The entry is loaded only when a method extra was supplied.
		if (!StringUtil.isEmpty(method) && !floraEntity.equals("")) {
			miwHandler();
		}
		float zoomScale = 0.5f;
		new ZoomTextView(tv_conten, zoomScale);

		// listItems is still empty when the adapter is built, because listtype is 2 on the first
		// load and BuildData adds related species only when listtype is 0.
		adapter = new ListViewAdapter(new XgwzAdapter(this), listItems, "");
		lv_list_xgwz = (MyListView) findViewById(R.id.lv_list_xgwz);
		lv_list_xgwz.setAdapter(adapter);
		// 列表点击事件
		lv_list_xgwz.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int postion,
					long id) {
				System.out.println("postion---" + postion);
				// The row position is reduced by one before indexing listItems, so row 1 opens
				// listItems.get(0).
				DBUtil.showContent(view.getContext(),
						listItems.get(postion - 1), "xgwzview");
			}
		});

	}

	@Override
	public void BuildData(Void... params) {
		// 如果是检索表过来的名字，这直接查询
		if ("indexsEntity".equals(method)) {
			// On the index path the entity is looked up again on every call, including the later
			// related-species loads.
			floraEntity = DBUtil.getSolleRaEntityByLName(this, LdName);
		}
		// 拉取相关物种
		if (listtype == 0 && floraEntity.getORG_CHS_Name() != null) {
			List<SolleRaEntity> list = new ArrayList<SolleRaEntity>();
			// Requests 20 entries per page; the empty list created above is replaced by the query
			// result.
			list = DBUtil.getSolleRaEntityByLName(this, floraEntity, 20,
					pageID++);
			if (list.size() > 0) {
				listItems.addAll(list);
				// Empties the temporary list after its items have been copied into listItems.
				list.clear();
			} else {
				Toast.makeText(getApplicationContext(), "未能找相关物种信息！",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void ShowData() {
		adapter.notifyDataSetChanged();
		SolleRaEntity entity = new SolleRaEntity();
		entity = this.floraEntity;
		// A null Chinese name counts as "nothing found", so an empty default entity produces the
		// toast instead of blank text.
		if (entity.getORG_CHS_Name() != null) {
			tv_titleName.setText(entity.getORG_CHS_Name());

			tv_ldtName.setText(entity.getORG_L_Name());
			tv_origin.setText("中国植物志 第" + entity.getVolume() + "卷||"
					+ entity.getORG_CHS_Name() + " " + entity.getORG_L_Name());
			// Five labelled sections are separated by blank lines; a null field is concatenated as
			// the text "null".
			tv_conten.setText("性状描述: " + entity.getDESCRIPTION()
					+ "\r\n\r\n地理分布:  " + entity.getDISTRIBUTION()
					+ "\r\n\r\n注释: " + entity.getExplan() + "\r\n\r\n效用: "
					+ entity.getUsefulness() + "\r\n\r\n参考文献: "
					+ entity.getREFERENCE());
		} else {
			Toast.makeText(getApplicationContext(), "未能找到你要查找的信息！",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_xgwz:
			// Once listtype is 0 it stays 0, so every later BuildData call also fetches the next
			// page of related species.
			listtype = 0;
			miwHandler();
			break;
		case R.id.btn_share:
			this.showWindow(v);
			break;
		}

	}

	/** 弹出菜单 */
	private void showWindow(View parent) {
		if (popupWindow == null) {
			view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.poupwindow, null);
			// 设置popupWindow的宽度
			int popupWidth = 160;
			// The width is passed to PopupWindow unconverted, so it is in pixels, unlike the
			// dip-converted offset used below.
			popupWindow = new PopupWindow(view, popupWidth,
					LayoutParams.WRAP_CONTENT);

			ListView listView = (ListView) view
					.findViewById(R.id.poupwindow_listview);
			SimpleAdapter adapter = new SimpleAdapter(this,
					PuData.getMaplist(), R.layout.share_item, new String[] {
							"itemico", "itemname" }, new int[] {
							R.id.ico_share, R.id.tv_pow_title });
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int postion, long id) {
					// Row 1 opens the entry's page in an external viewer, using PuData.HttpViewUrl
					// followed by the CPNI_CODE.
					if (postion == 1) {
						if (floraEntity.getCPNI_CODE() != null) {
							Uri uri = Uri.parse(PuData.HttpViewUrl
									+ floraEntity.getCPNI_CODE());
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(it);
						} else {
							Toast.makeText(getApplicationContext(), "打开网页失败！",
									Toast.LENGTH_LONG).show();
						}
					}

					// Row 0 stores the entry as a favorite unless checkFavorite reports that it is
					// already stored.
					if (postion == 0) {
						if (floraEntity.getID() != null) {
							if (!DBUtil.checkFavorite(getApplicationContext(),
									floraEntity.getID())) {
								DBUtil.insertFavorite(getApplicationContext(),
										floraEntity.getID());
								Toast.makeText(getApplicationContext(), "收藏成功",
										Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(getApplicationContext(),
										"已收藏过该信息！", Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(getApplicationContext(), "收藏信息失败！",
									Toast.LENGTH_LONG).show();
						}

					}
					// Any tap closes the menu, including taps on rows other than 0 and 1.
					popupWindow.dismiss();

				}
			});
		}
		// 使其聚集
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 这个是为了点击“返回Back”也能使其消失，
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.PopupMenuAnimation);
		// The x offset centres the popup under the anchor: with an anchor 300 px wide and the 160
		// px popup, x is 150 - 80 = 70. The popup is also raised by 8 dp converted to pixels.
		int ypos = ScreenTools.dip2px(this, 8);
		popupWindow.showAsDropDown(parent,
				(parent.getWidth() / 2) - (popupWindow.getWidth() / 2), -ypos);
		popupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
					}
				});
	}

}
