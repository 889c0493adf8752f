/*
 * Shows the full text of one plant record and, on request, a paged list of related records below
 * it. init reads the record from the intent, either directly or as an index entry whose ORG_L_Name
 * BuildData later looks up through DBUtil. It then wires the buttons and the list and calls
 * miwHandler from BaseUtil. BuildData fills floraEntity and appends related records to listItems,
 * and ShowData refreshes the adapter and writes the record into the text views. The share button
 * opens a popup, built on first use, that adds a favorite or opens the record's web page.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XgwzViewActivity extends BaseUtil implements View.OnClickListener {
	private Button btn_back, btn_share, btn_xgwz;
	private TextView tv_title, tv_titleName, tv_origin, tv_conten, tv_ldtName;
	private BaseAdapter adapter;
	private MyListView lv_list_xgwz;
	private View view;
	private PopupWindow popupWindow;
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private SolleRaEntity floraEntity = new SolleRaEntity();
	private IndexsEntity indexsEntity = new IndexsEntity();
	/**
	 * method selects which entity extra init reads and whether BuildData must look the record up
	 * again by LdName.
	 */
	private String method, LdName;
	private List<SolleRaEntity> listItems = new ArrayList<SolleRaEntity>();
	/**
	 * Starts at 2 so BuildData skips the related-record query until btn_xgwz sets it to 0.
	 */
	private int listtype = 2;
	/**
	 * Next page of related records to request; it is advanced after each query.
	 */
	private int pageID = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view);
		init();
	}

	public void init() {
		try {
			method = getIntent().getStringExtra("method");
			if ("solleRaEntity".equals(method)) {
				floraEntity = (SolleRaEntity) getIntent().getSerializableExtra(
						"solleRaEntity");
				// Only records that carry an ID are added to the last-browse history.
				if (floraEntity.getID() != null)
					DBUtil.insertLastBrowse(this, floraEntity.getID());
			}
			if ("indexsEntity".equals(method)) {
				indexsEntity = (IndexsEntity) getIntent().getSerializableExtra(
						"indexsEntity");
				// Kept for BuildData, which replaces floraEntity with the record found under this
				// name.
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
		// No load is started when the method extra is missing or empty.
		if (StringUtil.isEmpty(method) || floraEntity.equals("")) {
		} else {
			miwHandler();
		}

		// Order matters: showWindow treats item 0 as the favorite action and item 1 as the browse
		// action.
		HashMap<String, Object> hashmap1 = new HashMap<String, Object>();
		hashmap1.put("itemico", R.drawable.shoucan_ico);
		hashmap1.put("itemname", "收藏");
		list.add(hashmap1);
		HashMap<String, Object> hashmap2 = new HashMap<String, Object>();
		hashmap2.put("itemico", R.drawable.share_ico);
		hashmap2.put("itemname", "浏览");
		list.add(hashmap2);

		float zoomScale = (float) 0.5;
		@SuppressWarnings("unused")
		ZoomTextView zoom = new ZoomTextView(tv_conten, zoomScale);
		adapter = new ListViewAdapter(new XgwzAdapter(this), listItems, "");
		lv_list_xgwz = (MyListView) findViewById(R.id.lv_list_xgwz);
		lv_list_xgwz.setAdapter(adapter);
		lv_list_xgwz.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int postion, long id) {
				System.out.println("postion-xg--" + postion);
				// The reported position is one past the index in listItems, so position 3 opens
				// listItems.get(2).
				DBUtil.showContent(view.getContext(),listItems.get(postion-1), "view");
			}
		});
	}

	@Override
	public void BuildData(Void... param) {
		if ("indexsEntity".equals(method)) {
			// This runs on every load, so each tap of btn_xgwz looks the record up again before
			// paging.
			floraEntity = DBUtil.getSolleRaEntityByLName(this, LdName);
		}

		if (listtype == 0 && floraEntity.getORG_CHS_Name() != null) {
			List<SolleRaEntity> list = new ArrayList<SolleRaEntity>();
			// pageID++ passes the current page and then advances it, so the first tap asks for
			// page 1 with 20 rows and the next for page 2. Results are appended, not swapped in.
			list = DBUtil.getSolleRaEntityByLName(this, floraEntity, 20,
					pageID++);
			if (list.size() > 0) {
				listItems.addAll(list);
				list.clear();
			} else {
				Toast.makeText(getApplicationContext(), "未能找相关物种信息！", Toast.LENGTH_LONG).show();
			}
		}

	}

	@Override
	public void ShowData() {
		// The adapter is refreshed first, so appended related records appear even when the record
		// itself was not found.
		adapter.notifyDataSetChanged();
		SolleRaEntity entity = new SolleRaEntity();
		entity = floraEntity;
		// A null ORG_CHS_Name is treated as record not found.
		if (entity.getORG_CHS_Name() != null) {
			tv_titleName.setText(entity.getORG_CHS_Name());
			tv_ldtName.setText(entity.getORG_L_Name());
			tv_origin.setText("中国植物志 " + "第" + entity.getVolume() + "卷" + "||"
					+ entity.getORG_CHS_Name() + " " + entity.getORG_L_Name());
			tv_conten.setText("性状描述: " + entity.getDESCRIPTION()
					+ "\r\n\r\n" + "地理分布: " + " " + entity.getDISTRIBUTION()
					+ "\r\n\r\n" + "注释: " + entity.getExplan() + "\r\n\r\n"
					+ "效用: " + entity.getUsefulness() + "\r\n\r\n"
					+ "参考文献: " + entity.getREFERENCE());
		} else {
			Toast.makeText(getApplicationContext(), "未能找到你要查找的信息！", Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_xgwz:
			// Switches BuildData into related-record mode, and each further click loads the next
			// page.
			listtype = 0;
			miwHandler();
			break;
		case R.id.btn_share:
			showWindow(v);
			break;
		default:
			break;
		}
	}

	private void showWindow(View parent) {
		// The popup is built once and reused, so its item listener and width are fixed on first
		// use.
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.poupwindow, null);
			popupWindow = new PopupWindow(view, 160,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			ListView listView = (ListView) view
					.findViewById(R.id.poupwindow_listview);
			SimpleAdapter adapter = new SimpleAdapter(this, list,
					R.layout.share_item,
					new String[] { "itemico", "itemname" }, new int[] {
							R.id.ico_share, R.id.tv_pow_title });
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int postion, long id) {
					// Position 1 opens the web page at PuData.HttpViewUrl followed by the CPNI
					// code.
					if (postion == 1) {
						if (floraEntity.getCPNI_CODE() != null) {
							Uri uri = Uri.parse(PuData.HttpViewUrl
									+ floraEntity.getCPNI_CODE());
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(it);
						} else {
							Toast.makeText(getApplicationContext(),
									"打开网页失败！", Toast.LENGTH_LONG).show();
						}
					}
					// Position 0 adds the record to favorites unless DBUtil reports it is already
					// there.
					if (postion == 0) {
						if (floraEntity.getID() != null) {
							if (!DBUtil.checkFavorite(getApplicationContext(),
									floraEntity.getID())) {
								DBUtil.insertFavorite(getApplicationContext(),
										floraEntity.getID());
								Toast.makeText(getApplicationContext(),
										"收藏成功", Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(getApplicationContext(),
										"已收藏过该信息！", Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(getApplicationContext(), "收藏信息失败！", Toast.LENGTH_LONG)
									.show();
						}
					}
					// The popup closes after any item, including one whose action failed.
					popupWindow.dismiss();
				}
			});
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that touches outside the popup can dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.PopupMenuAnimation);
		int ypos = ScreenTools.dip2px(this, 8);
		// Centers the popup under the button and lifts it by 8 dp: a 200 px button and the 160 px
		// popup give an x offset of 20.
		popupWindow.showAsDropDown(parent, parent.getWidth() / 2
				- popupWindow.getWidth() / 2, -ypos);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
			}
		});
	}

}
