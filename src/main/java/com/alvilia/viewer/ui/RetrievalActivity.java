/*
 * Lists index entries below a node reached from a lower level (method "indexsEntity") or from a
 * classification rank (method "solleRaEntity"). With no method, the screen is titled by a bare
 * keyword instead. init turns whichever entity arrived into the IndexsEntity that BuildData passes
 * to DBUtil.getIndexsList, and adds a header row only in the method cases. BuildData appends the
 * results to listItems, and ShowData refreshes the adapter and ends the list's refresh state.
 * Because the header is optional, the click handler maps positions with two different offsets and
 * two different HaveIndexs codings.
 */
package com.alvilia.viewer.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaltaren.android.listViewAdapter.ListViewAdapter;

import com.alvilia.viewer.BaseUtil;
import com.alvilia.viewer.MyListView;
import com.alvilia.viewer.adapter.RetrievalAdapter;
import com.alvilia.viewer.db.SolleRaEntity;
import com.alvilia.viewer.db.IndexsEntity;
import com.alvilia.viewer.util.DBUtil;
import com.alvilia.viewer.util.StringUtil;
import com.alvilia.viewer.util.onButtonClick;
import com.sollera.demo.R;

import java.util.ArrayList;
import java.util.List;

public class RetrievalActivity extends BaseUtil {
	private MyListView myListView;
	/**
	 * Starts as the "keyWord" extra; replaced by the entity's ORG_L_Name when a known method is
	 * given.
	 */
	private String keword;
	private List<IndexsEntity> listItems = new ArrayList<IndexsEntity>();

	private BaseAdapter adapter;
	private Button btn_back;
	private Button btn_home;
	private String org_chs_Name;
	private View view_head;
	private TextView tv_title;
	private String method = "";
	private IndexsEntity indexsEntity = new IndexsEntity();
	private SolleRaEntity solleRaEntity = new SolleRaEntity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrievedlist);
		keword = getIntent().getStringExtra("keyWord");

		miwHandler();
		init();
	}

	private void init() {
		myListView = (MyListView) findViewById(R.id.lv_seach_list);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new onButtonClick());
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new onButtonClick());
		try {
			indexsEntity = (IndexsEntity) getIntent().getSerializableExtra(
					"indexsEntity");
			solleRaEntity = (SolleRaEntity) getIntent().getSerializableExtra(
					"solleRaEntity");
			method = getIntent().getStringExtra("method");
			if (!StringUtil.isEmpty(method)) {

				// Coming back from a lower level: the passed IndexsEntity is used as is for both
				// the header and the query.
				if (method.equals("indexsEntity")) {
					System.out.println("下级返回");
					view_head = DBUtil.initHead(indexsEntity, this);
					keword = indexsEntity.getORG_L_Name();
					org_chs_Name = indexsEntity.getORG_CHS_Name();
					tv_title.setText(indexsEntity.getORG_CHS_Name());
				}

				// getIndexsList takes an IndexsEntity, so one is built from the SolleRaEntity with
				// id "0", its Chinese name, and its Latin name as both ORG_L_Name and Parent_ID.
				if (method.equals("solleRaEntity")) {
					System.out.println("分类等级过来");
					view_head = DBUtil.initHead(solleRaEntity, this);
					keword = solleRaEntity.getORG_L_Name();
					org_chs_Name = solleRaEntity.getORG_CHS_Name();

					tv_title.setText(solleRaEntity.getORG_CHS_Name());
					indexsEntity = new IndexsEntity();
					indexsEntity.set_id("0");
					indexsEntity.setORG_L_Name(keword);
					indexsEntity.setORG_CHS_Name(org_chs_Name);
					indexsEntity.setParent_ID(keword);

				}
				// The header is added only when a method is present, which is why the click
				// offsets below differ.
				myListView.addHeaderView(view_head);
			} else {
				// Without a method no header is added and the title shows the raw keyword;
				// indexsEntity stays whatever the extra held.
				tv_title.setText(keword);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		adapter = new ListViewAdapter(new RetrievalAdapter(this), listItems,
				"");
		myListView.setAdapter(adapter);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int postion, long id) {
				// Taps on the header row do nothing.
				if (view == view_head) {

				} else if (!StringUtil.isEmpty(method)) {
					System.out.println("--IndexsEntity-11--"
							+ listItems.get(postion - 2));
					int HaveIndexs = listItems.get(postion - 2).getHaveIndexs();
					String org_chs_name = listItems.get(postion - 2)
							.getORG_CHS_Name();
					if (HaveIndexs == 0) {
						DBUtil.showContent(view.getContext(),
								listItems.get(postion - 2), "indexsEntity");

					} else if (HaveIndexs == 2 || HaveIndexs == 3) {
						if (StringUtil.isEmpty(org_chs_name)) {
							DBUtil.onItemClikeXJ(view.getContext(),
									listItems.get(postion - 2), "jsbml");

						} else {

							DBUtil.initJSBPopupWindow(view.getContext(), view,
									"jsbmlxj", listItems.get(postion - 2));

						}

					} else {

						DBUtil.onItemClikeXJ(view.getContext(),
								listItems.get(postion - 2), "jsbml");
					}

				} else {
					// Without the header only one leading row remains, so the index is position
					// minus 1; here HaveIndexs 1 shows content and 0 takes the popup-or-next-level
					// path, swapping the roles those codes have in the branch above.
					System.out.println("--IndexsEntity--22-"
							+ listItems.get(postion - 1));
					int HaveIndexs = listItems.get(postion - 1).getHaveIndexs();
					String org_chs_name = listItems.get(postion - 1)
							.getORG_CHS_Name();
					if (HaveIndexs == 1) {
						DBUtil.showContent(view.getContext(),
								listItems.get(postion - 1), "indexsEntity");
					} else if (HaveIndexs == 0) {
						if (StringUtil.isEmpty(org_chs_name)) {
							DBUtil.onItemClikeXJ(view.getContext(),
									listItems.get(postion - 1), "jsbml");

						} else {
							DBUtil.initJSBPopupWindow(view.getContext(), view,
									"jsbmlxj", listItems.get(postion - 1));

						}

					} else {

						DBUtil.onItemClikeXJ(view.getContext(),
								listItems.get(postion - 1), "jsbml");
					}
				}

			}

		});

	}

	@Override
	public void BuildData(Void... params) {
		System.out.println("keword---" + keword);
		List<IndexsEntity> items = new ArrayList<IndexsEntity>();
		items = DBUtil.getIndexsList(this, indexsEntity);
		// No results only shows a toast; rows already in listItems stay.
		if (items.size() > 0) {
			listItems.addAll(items);
		} else {
			Toast.makeText(getApplicationContext(), "未能找到你要查找的信息！",
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void ShowData() {
		adapter.notifyDataSetChanged();
		// Besides redrawing, this ends MyListView's refresh state after each load.
		myListView.onRefreshComplete();
	}
}
