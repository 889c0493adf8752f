/*
 * Static helpers that connect the screens to the local plant database, to screen navigation and to
 * a SOAP web service. The query methods each build a fresh DBManager from the given Context and
 * return what it returns. The navigation methods pick a target screen from a string code and put
 * the entity and a "method" extra into an Intent. The two popup builders connect their three rows
 * to those navigation methods. The sync methods send the last stored update time to the service,
 * parse the JSON array reply into plant or talk rows for DBManager, and save the current time as
 * the new update time only after every row is stored.
 */
package com.alvilia.viewer.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alvilia.viewer.db.DBHelper;
import com.alvilia.viewer.db.DBManager;
import com.alvilia.viewer.db.SolleRaEntity;
import com.alvilia.viewer.db.IndexsEntity;
import com.alvilia.viewer.db.VolumeEntity;
import com.alvilia.viewer.ui.AngiospermActivity;
import com.alvilia.viewer.ui.BookListActivity;
import com.alvilia.viewer.ui.CategoryActivity;
import com.alvilia.viewer.ui.GymnospermActivity;
import com.alvilia.viewer.ui.KindActivity;
import com.alvilia.viewer.ui.PteridophyteActivity;
import com.alvilia.viewer.ui.RetrievalActivity;
import com.alvilia.viewer.ui.SubordinateActivity;
import com.alvilia.viewer.ui.ViewActivity;
import com.alvilia.viewer.ui.XgwzViewActivity;
import com.sollera.demo.R;
import com.wellerel.sollera.model.MyBean;
import com.wellerel.sollera.model.PlantInfo;
import com.wellerel.sollera.model.TalkInfo;
import com.wellerel.sollera.util.GElfSettings;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The lint suppression covers the SimpleDateFormat instances in the sync methods, which are built
 * without an explicit Locale and so format with the device default.
 */
@SuppressLint("SimpleDateFormat")
public class DBUtil {
	private static String TAG = "DBUtil";
	/**
	 * Both service settings are copied from GElfSettings once, when this class is initialised, so
	 * a later change to those settings is not seen here.
	 */
	private static final String NAMESPACE = GElfSettings.nameSpace;
	private static String URL = GElfSettings.serviceUrl;

	// 方法名
	private static final String PLANT_METHOD_NAME = "GetPlantList";
	/**
	 * Each method name is paired with the SOAP action of the same name below: the name becomes the
	 * body element and the action is passed to the transport call.
	 */
	private static final String TALK_METHOD_NAME = "GetTalkListByTime";

	private static String PLANT_SOAP_ACTION = "http://ynuyl.com/GetPlantList";
	private static String TALK_SOAP_ACTION = "http://ynuyl.com/GetTalkListByTime";
	/**
	 * This is the only shared mutable state in the class, and only getPlantListNoThread writes it;
	 * the threaded sync methods read the time into a local final instead.
	 */
	private static String updateTime = "";

	/**
	 * 初始化数据库
	 * 
	 * @param context
	 */
	public static void initDataBase(Context context) {
		// The helper is opened and closed straight away, so whatever opening does to prepare the
		// database runs here and no handle outlives the call.
		DBHelper dbhelper = new DBHelper(context);
		dbhelper.openDatabase();
		dbhelper.closeDatabase();
	}

	// 查询操作
	/**
	 * 查询根据字典中的字段进行查询
	 * 
	 * @param context
	 * @param keyWord
	 * @return
	 */
	public static List<SolleRaEntity> getSolleRaEntities(Context context,
			String keyWord, int pageSize, int pageID) {
		// No DBManager is kept between calls, so every helper below works with a new instance
		// built from the Context it is given.
		DBManager dbmanger = new DBManager(context); // 构造函数
		List<SolleRaEntity> flora = new ArrayList<SolleRaEntity>();
		// The result is whatever QuickSearch returns for the keyword and the page, so the list
		// allocated on the line above is never what the caller gets.
		flora = dbmanger.QuickSearch(keyWord, pageSize, pageID);
		return flora;
	}

	/**
	 * 查询单个实体IFloraEntity
	 * 
	 * @param context
	 * @param CPNICode
	 * 
	 * @return
	 */
	public static SolleRaEntity getSolleRaEntityByCPNIcode(Context context,
			String CPNICode) {
		DBManager dbmanger = new DBManager(context);
		SolleRaEntity solleRaEntity = new SolleRaEntity();
		solleRaEntity = dbmanger.SearchByCPNICode(CPNICode);
		return solleRaEntity;
	}

	/**
	 * 查询单个实体IFloraEntity
	 * 
	 * @param context
	 * @param keyWord
	 * @return
	 */
	public static SolleRaEntity getSolleRaEntityByCName(Context context,
			String keyWord) {
		DBManager dbmanger = new DBManager(context);
		SolleRaEntity solleRaEntity = new SolleRaEntity();
		solleRaEntity = dbmanger.SearchByCName(keyWord);
		return solleRaEntity;
	}

	/***
	 * 根据植物名片id更新植物名片状态
	 */
	public static void updatePlantState(Context context, String plantId) {
		DBManager dbmanger = new DBManager(context);
		dbmanger.updatePlantState(plantId);
	}

	/**
	 * 获取植物名片信息（始终返回空列表）
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 * @param id
	 */
	public static List<PlantInfo> getPlantList(Context context, String name,
			String id) {
		DBManager dbmanger = new DBManager(context);
		List<PlantInfo> plantInfos = new ArrayList<PlantInfo>();
		return plantInfos;
	}

	/**
	 * 获取分页信息的植物名片信息
	 * 
	 * @param context
	 * @param pageIndex
	 *            第几页
	 * @param pageSize
	 *            每页显示的记录数
	 * @param name
	 * @param id
	 * @return
	 */
	public static List<PlantInfo> getPagePlantList(Context context,
			int pageIndex, int pageSize, String name, String id) {
		DBManager dbmanger = new DBManager(context); // 构造函数
		List<PlantInfo> plantInfos = new ArrayList<PlantInfo>();
		// Paging and filtering are done entirely by DBManager; pageIndex and pageSize are passed
		// through unchanged.
		plantInfos = dbmanger.getPagePlantInfo(pageIndex, pageSize, name, id);
		return plantInfos;
	}

	/**
	 * 获取植物名片信息
	 * 
	 * @param context
	 *            上下文
	 * @param plantId
	 *            名片编号
	 */
	public static ArrayList<MyBean> getMybeanList(Context context,
			String plantId) {
		DBManager dbmanger = new DBManager(context); // 构造函数
		ArrayList<MyBean> plantInfos = new ArrayList<MyBean>();
		plantInfos = dbmanger.getMybeanInfo(plantId);
		return plantInfos;
	}

	/**
	 * 添加分页
	 * 
	 * @param context
	 * @param pageIndex
	 * @param pageSize
	 * @param plantId
	 * @return
	 */
	public static ArrayList<MyBean> getPageMybeanList(Context context,
			int pageIndex, int pageSize, String plantId) {
		DBManager dbmanger = new DBManager(context); // 构造函数
		ArrayList<MyBean> plantInfos = new ArrayList<MyBean>();
		plantInfos = dbmanger.getPageMybeanInfo(pageIndex, pageSize, plantId);
		return plantInfos;
	}

	/**
	 * 通过名片id获取名片所有的TalkList信息
	 * 
	 * @param context
	 *            上下文
	 * @param plantId
	 *            名片id
	 */
	public static List<TalkInfo> getTalkList(Context context, String plantId) {
		DBManager dbmanger = new DBManager(context); // 构造函数
		List<TalkInfo> talklist = new ArrayList<TalkInfo>();
		talklist = dbmanger.getTalkListByPlantId(plantId);
		return talklist;
	}

	/**
	 * 获取具体册中的名录
	 * 
	 * @param context
	 * @param typeID
	 * @return
	 */
	public static List<VolumeEntity> getVolumeEntities(Context context,
			String typeID) {
		DBManager dbmanger = new DBManager(context);
		List<VolumeEntity> vlist = dbmanger.getVolume(typeID);
		return vlist;
	}

	/**
	 * 分页获取名录 (精简版)
	 * 
	 * @param context
	 * @param ClassID
	 * @param pageSize
	 * @param pageID
	 * @return
	 */
	public static List<SolleRaEntity> getSolleraClassEntitys(Context context,
			String ClassID, int pageSize, int pageID) {
		DBManager dbmanger = new DBManager(context);
		// The paging arguments keep the order pageSize then pageID, which is the order the other
		// paged queries in this class also use.
		List<SolleRaEntity> solleRaClassEntitys = dbmanger.getSolleRaClass(
				ClassID, pageSize, pageID);
		return solleRaClassEntitys;
	}

	/**
	 * 根据Volume获取IFlora数据
	 * 
	 * @param context
	 * @param volume
	 * @param pageSize
	 * @param pageID
	 * @return
	 */
	public static List<SolleRaEntity> getSolleRaEntityByVolume(Context context,
			String volume, int pageSize, int pageID) {
		DBManager dbmanger = new DBManager(context);
		List<SolleRaEntity> solleRaClassEntitys = dbmanger
				.getSolleRaEntityByVolume(volume, pageSize, pageID);
		return solleRaClassEntitys;

	}

	/**
	 * 插入查看记录
	 * 
	 * @param context
	 * @param solleRaID
	 */
	public static void insertLastBrowse(Context context, String solleRaID) {
		DBManager dbmanger = new DBManager(context);
		dbmanger.insertLastBrowse(solleRaID);
	}

	/**
	 * 最后一次浏览的种的查询
	 * 
	 * @param context
	 * @param pageSize
	 * @param pageID
	 * @return
	 */
	public static List<SolleRaEntity> getLastBrowseSolleRa(Context context,
			int pageSize, int pageID) {
		DBManager dbmanger = new DBManager(context);
		List<SolleRaEntity> solleRaClassEntitys = dbmanger.getLastBrowseSolleRa(
				pageSize, pageID);
		return solleRaClassEntitys;
	}

	/**
	 * 判断是否是我的收藏
	 * 
	 * @param context
	 * @param solleRaID
	 */
	public static Boolean checkFavorite(Context context, String solleRaID) {
		DBManager dbmanger = new DBManager(context);
		return dbmanger.checkFavorite(solleRaID);
	}

	/***
	 * 根据id获取植物名片
	 * 
	 * @param context
	 * @param solleRaID
	 */
	public static ArrayList<MyBean> getPlantById(Context context, String solleRaID) {
		DBManager dbmanger = new DBManager(context);
		return dbmanger.getPlantById(solleRaID);
	}

	/**
	 * 插入收藏
	 * 
	 * @param context
	 * @param solleRaID
	 */
	public static void insertFavorite(Context context, String solleRaID) {
		DBManager dbmanger = new DBManager(context);
		dbmanger.insertFavorite(solleRaID);
	}

	/***
	 * 获取收藏
	 * 
	 * @param context
	 * @param pageSize
	 * @param pageID
	 * @return
	 */
	public static List<SolleRaEntity> getFavoriteSolleRa(Context context,
			int pageSize, int pageID) {
		DBManager dbmanger = new DBManager(context);
		return dbmanger.getFavoriteSolleRa(pageSize, pageID);

	}

	/**
	 * 检索查询第二种实现
	 * 
	 * @param context
	 * @param lname
	 * @return
	 */
	public static SolleRaEntity getSolleRaEntityByLName(Context context,
			String lname) {
		SolleRaEntity solleRaEntity = new SolleRaEntity();
		DBManager dbmanger = new DBManager(context);
		return dbmanger.getSolleRaEntityByLName(lname);
	}
	/**
	 * This overload takes a filled-in entity as its search criteria rather than a single Latin
	 * name, and pages the results.
	 */
	public static List<SolleRaEntity> getSolleRaEntityByLName(Context context,SolleRaEntity entity, int pageSize, int pageID) {
		List<SolleRaEntity> solleRaEntities = new ArrayList<SolleRaEntity>();
		DBManager dbmanger = new DBManager(context);
		return dbmanger.getSolleRaEntityByLName(entity, pageSize, pageID);
	}
	/**
	 * The result is the same as the overload above, but the declared return type is ArrayList
	 * rather than List.
	 */
	public static ArrayList<SolleRaEntity> getSolleRaEntityByLNameList(Context context,SolleRaEntity entity, int pageSize, int pageID) {
		ArrayList<SolleRaEntity> solleRaEntities = new ArrayList<SolleRaEntity>();
		DBManager dbmanger = new DBManager(context);
		return dbmanger.getSolleRaEntityByLNameList(entity, pageSize, pageID);
	}
	/**
	 * 检索查询
	 * 
	 * @param context
	 * @param entity
	 */
	public static List<IndexsEntity> getIndexsList(Context context,
			IndexsEntity entity) {
		List<IndexsEntity> indexsEntities = new ArrayList<IndexsEntity>();
		DBManager dbmanger = new DBManager(context);
		return dbmanger.getIndexsList(entity);
	}

	/**
	 * 展示详情
	 * 
	 * @param context
	 * @param solleRaEntity
	 * @param method
	 */
	public static void showContent(Context context, SolleRaEntity solleRaEntity,
			String method) {
		// The context must be an Activity, or this cast throws ClassCastException; every
		// navigation helper below has the same precondition.
		Activity activity = (Activity) context;
		Intent intent = new Intent();
		// "xgwzview" opens XgwzViewActivity and "view" opens ViewActivity; for any other value the
		// intent keeps no target class.
		if ("xgwzview".equals(method)) {
			intent = new Intent(context, XgwzViewActivity.class);
		}
		if ("view".equals(method)) {
			intent = new Intent(context, ViewActivity.class);
		}
		intent.putExtra("solleRaEntity", solleRaEntity);
		// The method extra is always "solleRaEntity", whatever method chose the target activity.
		intent.putExtra("method", "solleRaEntity");
		activity.startActivity(intent);
	}

	/***
	 * 展示详情
	 * 
	 * @param context
	 * @param indexsEntity
	 * @param method
	 */
	public static void showContent(Context context, IndexsEntity indexsEntity,
			String method) {

		Activity activity = (Activity) context;
		// Unlike the SolleRaEntity overload, this one always opens ViewActivity and forwards the
		// caller's method string unchanged.
		Intent intent = new Intent(context, ViewActivity.class);
		intent.putExtra("indexsEntity", indexsEntity);
		intent.putExtra("method", method);
		activity.startActivity(intent);
	};

	// 目录中的跳转
	public static void onItemClike(Context context, Object itmename) {
		Activity activity = (Activity) context;
		// String concatenation prints a null item as "null", but the toString call on the next
		// line would throw for a null item.
		Toast.makeText(context, "当前选中的是:" + itmename, Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(context, BookListActivity.class); // 点击进入图书列表
		// The extra key is spelled "keword", so the receiving list screen has to read exactly that
		// key.
		intent.putExtra("keword", itmename.toString());
		activity.startActivity(intent);

	}

	// 分类跳转

	public static void onItemClike(Context context, SolleRaEntity floraEntity) {
		Activity activity = (Activity) context;
		Intent intent = new Intent(context, ViewActivity.class);
		intent.putExtra("solleRaEntity", floraEntity);
		intent.putExtra("method", "solleRaEntity");
		activity.startActivity(intent);
	}

	/**
	 * 有下级索引时进入下级界面，否则展示详情
	 * 
	 * @param context
	 * @param indexsEntity
	 * @param method
	 */
	public static void onItemClikeXJ(Context context,
			IndexsEntity indexsEntity, String method) {
		Activity activity = (Activity) context;
		Intent intent = new Intent();
		// The printed value is the same count that the branch below tests.
		System.out.println("0不存在检索表-xj-HaveIndexs---="
				+ indexsEntity.getHaveIndexs());
		// A positive index count opens the subordinate list and passes the caller's method on.
		// Zero or a negative count shows the detail instead, with method "indexsEntity": for
		// example, HaveIndexs 0 opens ViewActivity with method "indexsEntity".
		if (indexsEntity.getHaveIndexs() > 0) {
			intent = new Intent(context, SubordinateActivity.class);
			intent.putExtra("indexsEntity", indexsEntity);
			intent.putExtra("method", method);
			activity.startActivity(intent);
		} else {
			showContent(context, indexsEntity, "indexsEntity");
		}
	}

	// 循环界面选择切换
	public static void onItemClikeSJ(Context context,
			IndexsEntity indexsEntity, String method) {
		Activity activity = (Activity) context;
		Intent intent = new Intent();
		System.out.println("0不存在检索表-sj--" + indexsEntity.getHaveIndexs());
		System.out.println("---type----" + method);
		// With a positive index count the method code picks the screen, and the comparisons are
		// case-sensitive: "lzzw", "Jlzw", "Bzzw" and "jsbml". Any other code starts nothing. With
		// no child indexes, the detail view is shown whatever the code is.
		if (indexsEntity.getHaveIndexs() > 0) {
			if ("lzzw".equals(method)) {

				intent = new Intent(context, GymnospermActivity.class);
				intent.putExtra("indexsEntity", indexsEntity);
				intent.putExtra("method", method);
				activity.startActivity(intent);
			}
			if ("Jlzw".equals(method)) {

				intent = new Intent(context, PteridophyteActivity.class);
				intent.putExtra("indexsEntity", indexsEntity);
				intent.putExtra("method", method);
				activity.startActivity(intent);
			}
			if ("Bzzw".equals(method)) {

				intent = new Intent(context, AngiospermActivity.class);
				intent.putExtra("indexsEntity", indexsEntity);
				intent.putExtra("method", method);
				activity.startActivity(intent);
			}

			if ("jsbml".equals(method)) {

				intent = new Intent(context, RetrievalActivity.class);
				intent.putExtra("indexsEntity", indexsEntity);
				// This branch alone replaces the caller's method with "indexsEntity" and adds the
				// Latin name as the search keyword.
				intent.putExtra("method", "indexsEntity");
				intent.putExtra("keyWord", indexsEntity.getORG_L_Name());
				activity.startActivity(intent);
			}
		} else {
			showContent(context, indexsEntity, "indexsEntity");
		}

	}

	// 目录查询跳转

	public static void onItemClikeMLCX(Context context, String ORG_CHS_Name,
			String method) {
		Activity activity = (Activity) context;
		Intent intent = new Intent();
		// "Category" and "Related" both open CategoryActivity with the same keyword; an unknown
		// method leaves an intent with no target class for startActivity.
		if ("Category".equals(method)) {
			intent = new Intent(context, CategoryActivity.class);
			intent.putExtra("keyWord", ORG_CHS_Name);
		}
		if ("Kind".equals(method)) {
			intent = new Intent(context, KindActivity.class);
			intent.putExtra("keyWord", ORG_CHS_Name);
		}
		if ("Related".equals(method)) {
			intent = new Intent(context, CategoryActivity.class);
			intent.putExtra("keyWord", ORG_CHS_Name);
		}
		activity.startActivity(intent);
	}

	// 弹出管理窗口
	public static void initPopupWindow(final Context context, View anchor,
			final String method, final SolleRaEntity solleRaEntity) {

		final Activity activity = (Activity) context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.management_function, null);
		// The popup spans the full width and is as tall as its inflated content; the outside-touch
		// and focus settings let a tap outside the popup dismiss it.
		final PopupWindow mPopupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.color.transparent_hs2));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		// 调整悬浮窗口显示的位置
		if (!mPopupWindow.isShowing()) {
			// showAsDropDown places the popup below the anchor, and the negative offset lifts it
			// by the anchor height plus 20 px. For an anchor 80 px tall the offset is -100, so the
			// popup's top sits 20 px above the anchor's top.
			mPopupWindow.showAsDropDown(anchor, 0, -(anchor.getHeight() + 20));
		}
		View view1 = view.findViewById(R.id.lein_view1);
		View view2 = view.findViewById(R.id.lein_view2);
		View view3 = view.findViewById(R.id.lein_view3);
		System.out.println("0是有检索表--" + solleRaEntity.getIS_INDEXTABLE());
		System.out.println("0有下级--" + solleRaEntity.getISHaveChild());
		// A value of 1 hides the index-table row; view3's click handler below opens the search
		// screen only for 0, so any other visible value shows the toast.
		if (solleRaEntity.getIS_INDEXTABLE() == 1) {
			view3.setVisibility(View.GONE);
		}
		// The same-group row is hidden when the entity is flagged as having children.
		if (solleRaEntity.getISHaveChild() == 1) {
			view2.setVisibility(View.GONE);
		}
		// This handler leaves the popup open after starting the search screen, whereas the other
		// two rows dismiss it.
		view3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 检索表
				if (solleRaEntity.getIS_INDEXTABLE() == 0) {
					// 弹出选择界面
					Intent intent = new Intent(context,
							RetrievalActivity.class);
					intent.putExtra("keyWord", solleRaEntity.getORG_L_Name());
					intent.putExtra("solleRaEntity", solleRaEntity);
					intent.putExtra("method", "solleRaEntity");
					activity.startActivity(intent);

				} else {
					Toast.makeText(context, "该种类无检索表", Toast.LENGTH_LONG).show();
				}
			}
		});

		// 目
		view1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Passing "view" makes showContent open ViewActivity, and the popup is dismissed
				// after the activity is started.
				DBUtil.showContent(v.getContext(), solleRaEntity, "view");
				mPopupWindow.dismiss();
			}
		});

		// 同系种类
		view2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// These branches follow the same mapping as onItemClikeMLCX, but they use this
				// entity's Chinese name and close the popup afterwards.
				if ("Category".equals(method)) {
					intent = new Intent(v.getContext(), CategoryActivity.class);
					intent.putExtra("keyWord", solleRaEntity.getORG_CHS_Name());
				}
				if ("Kind".equals(method)) {
					intent = new Intent(v.getContext(), KindActivity.class);
					intent.putExtra("keyWord", solleRaEntity.getORG_CHS_Name());
				}
				if ("Related".equals(method)) {
					intent = new Intent(v.getContext(), CategoryActivity.class);
					intent.putExtra("keyWord", solleRaEntity.getORG_CHS_Name());
				}
				activity.startActivity(intent);
				mPopupWindow.dismiss();
			}
		});

	}

	/***
	 * 检索表窗口弹出
	 * 
	 * @param context
	 * @param anchor
	 * @param type
	 * @param indexsEntity
	 */
	public static void initJSBPopupWindow(final Context context, View anchor,
			final String type, final IndexsEntity indexsEntity) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.management_function, null);
		final PopupWindow mPopupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.color.transparent_hs2));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		// 调整悬浮窗口显示的位置
		if (!mPopupWindow.isShowing()) {
			mPopupWindow.showAsDropDown(anchor, 0, -(anchor.getHeight() + 20));
		}
		System.out.println("---type----" + type);
		View view1 = view.findViewById(R.id.lein_view1);
		View view2 = view.findViewById(R.id.lein_view2);
		View view3 = view.findViewById(R.id.lein_view3);
		// Each type code is a base method plus "sj" or "xj": "sj" routes through onItemClikeSJ and
		// "xj" through onItemClikeXJ. For example, "Bzzwxj" calls onItemClikeXJ with "Bzzw". Any
		// other type does nothing.
		view3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 检索表
				if ("Bzzwsj".equals(type)) {
					onItemClikeSJ(context, indexsEntity, "Bzzw");
				}
				if ("Bzzwxj".equals(type)) {
					onItemClikeXJ(context, indexsEntity, "Bzzw");
				}
				if ("lzzwsj".equals(type)) {
					onItemClikeSJ(context, indexsEntity, "lzzw");
				}
				if ("lzzwxj".equals(type)) {
					onItemClikeXJ(context, indexsEntity, "lzzw");
				}
				if ("Jlzwsj".equals(type)) {
					onItemClikeSJ(context, indexsEntity, "Jlzw");
				}
				if ("Jlzwxj".equals(type)) {
					onItemClikeXJ(context, indexsEntity, "Jlzw");
				}
				if ("jsbmlsj".equals(type)) {
					onItemClikeSJ(context, indexsEntity, "jsbml");
				}
				if ("jsbmlxj".equals(type)) {
					onItemClikeXJ(context, indexsEntity, "jsbml");
				}
			}
		});
		// 目
		view1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing "indexsEntity" as the method opens ViewActivity with that exact method
				// extra.
				DBUtil.showContent(v.getContext(), indexsEntity, "indexsEntity");
				mPopupWindow.dismiss();
			}
		});

		// 同系种类
		view2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// onItemClikeMLCX casts this view's context to an Activity, so the popup must be
				// shown from an Activity context. This row does not dismiss the popup.
				DBUtil.onItemClikeMLCX(v.getContext(),
						indexsEntity.getORG_CHS_Name(), "Category");

			}
		});

	}

	/***
	 * 构建头部信息
	 * 
	 * @param indexsEntity
	 * @param context
	 * @return
	 */
	public static View initHead(IndexsEntity indexsEntity, Context context) {
		// ListView 创建头部HeadView
		View view_head = LayoutInflater.from(context).inflate(
				R.layout.item_head, null);
		final TextView tv_headtitle = (TextView) view_head
				.findViewById(R.id.tv_zwm);
		TextView tv_ms = (TextView) view_head.findViewById(R.id.tv_ms);
		TextView tv_ldm = (TextView) view_head.findViewById(R.id.tv_ldm);
		// When there is no Chinese name, the title is not made visible and the description gets 33
		// px of top padding instead, so it still sits clear of the top of the header.
		if (!StringUtil.isEmpty(indexsEntity.getORG_CHS_Name())) {
			tv_headtitle.setVisibility(View.VISIBLE);
			tv_headtitle.setText(indexsEntity.getORG_CHS_Name());// 中文名
		} else {
			tv_ms.setPadding(0, 33, 10, 10);
		}
		// The Latin name and description rows are switched to visible only when they have text;
		// otherwise they keep whatever visibility the item_head layout gives them.
		if (!StringUtil.isEmpty(indexsEntity.getORG_L_Name())) {
			tv_ldm.setVisibility(View.VISIBLE);
			tv_ldm.setText(indexsEntity.getORG_L_Name());// 拉丁名
		}

		if (!StringUtil.isEmpty(indexsEntity.getDESCRIPTION())) {
			tv_ms.setVisibility(View.VISIBLE);
			tv_ms.setText(indexsEntity.getDESCRIPTION());// 描述
		}

		return view_head;

	}

	/**
	 * This overload does the same as the IndexsEntity version above, but reads the fields from a
	 * SolleRaEntity.
	 */
	public static View initHead(SolleRaEntity entity, Context context) {
		// ListView 创建头部HeadView
		View view_head = LayoutInflater.from(context).inflate(
				R.layout.item_head, null);
		final TextView tv_headtitle = (TextView) view_head
				.findViewById(R.id.tv_zwm);
		TextView tv_ms = (TextView) view_head.findViewById(R.id.tv_ms);
		TextView tv_ldm = (TextView) view_head.findViewById(R.id.tv_ldm);
		if (!StringUtil.isEmpty(entity.getORG_CHS_Name())) {
			tv_headtitle.setVisibility(View.VISIBLE);
			tv_headtitle.setText(entity.getORG_CHS_Name());// 中文名
		} else {
			tv_ms.setPadding(0, 33, 10, 10);

		}
		if (!StringUtil.isEmpty(entity.getORG_L_Name())) {
			tv_ldm.setVisibility(View.VISIBLE);
			tv_ldm.setText(entity.getORG_L_Name());// 拉丁名
		}

		if (!StringUtil.isEmpty(entity.getDESCRIPTION())) {
			tv_ms.setVisibility(View.VISIBLE);
			tv_ms.setText(entity.getDESCRIPTION());// 描述
		}

		return view_head;

	}

	// 第二层子线程从服务器读取
	public static void getPlantList(final Context context) {
		// This outer try only covers reading the settings and starting the thread. Exceptions
		// thrown inside run() are handled by the inner catches and never reach this one.
		try {
			// This reads the last plant update time from settings on the calling thread; run()
			// sends it when it builds the request.
			final String updateTime = GElfSettings.getInstans().getPlantUpdateTime();
			Thread t = new Thread() {
				@Override
				public void run() {
					SoapObject soapObject = new SoapObject(NAMESPACE,
							PLANT_METHOD_NAME); // 通过webservice
					soapObject.addProperty("key", updateTime);
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER10);
					envelope.setOutputSoapObject(soapObject);
					envelope.bodyOut = soapObject;
					// The dotNet flag makes ksoap2 serialise the request in the style .NET SOAP
					// services expect.
					envelope.dotNet = true;
					envelope.encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
					HttpTransportSE httpTranstation;
					try {
						// 10000 is the transport timeout in milliseconds; running past it raises
						// the SocketTimeoutException handled below.
						httpTranstation = new HttpTransportSE(URL, 10000);
						DBManager dm = new DBManager(context);
						httpTranstation.call(PLANT_SOAP_ACTION, envelope);
						Object obj = envelope.getResponse();
						// The SOAP response body is expected to be a JSON array text, one object
						// per plant card.
						JSONArray ja = new JSONArray(obj.toString());
						// 解析返回的植物名片，写入本地库
						for (int i = 0; i < ja.length(); i++) {
							JSONObject jo = ja.getJSONObject(i);
							PlantInfo pi = new PlantInfo();
							pi.setPlantId(jo.getString("PLANTID"));
							// The pattern "\\?" removes every literal question mark, since a bare
							// ? is a regex quantifier: for example, "Zh?ng" becomes "Zhng".
							pi.setAuthor(jo.getString("AUTHOR").replaceAll(
									"\\?", ""));
							pi.setTitle(jo.getString("TITLE").replaceAll("\\?",
									""));
							pi.setPlantPicUrl(jo.getString("PLANTPICURL"));
							pi.setSourceStr(jo.getString("SOURCEPICURL"));
							// A coordinate that cannot be parsed throws NumberFormatException,
							// which the final catch swallows. Rows stored before that point stay
							// stored, but the update time is not advanced, so the next sync asks
							// from the old time again.
							pi.setLongitute(Float.parseFloat(jo
									.getString("LONGITUTE")));
							pi.setLatitute(Float.parseFloat(jo
									.getString("LATITUDE")));
							pi.setCreateDate(jo.getString("CREATEDATE"));
							pi.setCreateMan(jo.getString("CREATEMAN")
									.replaceAll("\\?", ""));
							pi.setIdentifyState(jo.getString("IDENTIFYSTATE"));
							pi.setGeohash(jo.getString("GEOHASH"));
							dm.insertPlant(pi);// 插入本地知识库
						}
						// 数据全部取回后，把更新记录时间设为最新的时间
						SimpleDateFormat sf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						// The new update time is the device's current local time, not a time taken
						// from the server, and it is saved only after every row has been inserted.
						GElfSettings.getInstans().setPlantUpdateTime(
								sf.format(new Date()));
						// SocketTimeoutException has to be caught before IOException because it is
						// a subclass; a timeout is the only failure that is reported, as an
						// "action_connect_outtime" broadcast.
						return;
					} catch (XmlPullParserException e) {

					} catch (SocketTimeoutException e) {
						// 发送广播
						Intent intent = new Intent();
						intent.setAction("action_connect_outtime");
						context.sendBroadcast(intent);
					} catch (IOException e) {

					} catch (Exception e) {
						// 数据转换类型错误
					}

				}

			};
			t.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在当前线程中从服务器获取植物名片列表
	 * 
	 * @param context
	 */
	public static void getPlantListNoThread(Context context) {

		// Everything runs on the caller's thread, so the caller must already be off the main
		// thread; on the main thread Android throws NetworkOnMainThreadException, and the
		// catch-all here swallows it.
		try {
			// This version stores the time in the shared static field, which the threaded methods
			// do not read.
			updateTime = GElfSettings.getInstans().getPlantUpdateTime();
			SoapObject soapObject = new SoapObject(NAMESPACE, PLANT_METHOD_NAME); // 通过webservice
			soapObject.addProperty("key", updateTime);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER10);
			envelope.setOutputSoapObject(soapObject);
			envelope.bodyOut = soapObject;
			envelope.dotNet = true;
			envelope.encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
			HttpTransportSE httpTranstation;
			try {
				httpTranstation = new HttpTransportSE(URL, 10000);
				DBManager dm = new DBManager(context);
				httpTranstation.call(PLANT_SOAP_ACTION, envelope);
				Object obj = envelope.getResponse();
				JSONArray ja = new JSONArray(obj.toString());
				// 解析返回的植物名片，写入本地库
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = ja.getJSONObject(i);
					PlantInfo pi = new PlantInfo();
					pi.setPlantId(jo.getString("PLANTID"));
					pi.setAuthor(jo.getString("AUTHOR").replaceAll("\\?", ""));
					pi.setTitle(jo.getString("TITLE").replaceAll("\\?", ""));
					pi.setPlantPicUrl(jo.getString("PLANTPICURL"));
					pi.setSourceStr(jo.getString("SOURCEPICURL"));
					pi.setLongitute(Float.parseFloat(jo.getString("LONGITUTE")));
					pi.setLatitute(Float.parseFloat(jo.getString("LATITUDE")));
					pi.setCreateDate(jo.getString("CREATEDATE"));
					pi.setCreateMan(jo.getString("CREATEMAN").replaceAll("\\?",
							""));
					pi.setIdentifyState(jo.getString("IDENTIFYSTATE"));
					pi.setGeohash(jo.getString("GEOHASH"));
					dm.insertPlant(pi);// 插入本地知识库
				}
				SimpleDateFormat sf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				// As in the threaded version, the time is saved only once the whole reply has been
				// stored. A timeout here is swallowed without sending any broadcast.
				GElfSettings.getInstans().setPlantUpdateTime(
						sf.format(new Date()));
			} catch (XmlPullParserException e) {

			} catch (SocketTimeoutException e) {

			} catch (IOException e) {

			} catch (Exception e) {
				// 数据转换类型错误
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 第二层子线程从服务器读取
	public static void getTalkList(final Context context) {
		try {
			final String updateTime = GElfSettings.getInstans().getTalkUpdateTime(); // 从设置中获取上次更新的时间
			// 1:创建线程读取网络资源
			Thread t = new Thread() {
				@Override
				public void run() {
					SoapObject soapObject = new SoapObject(NAMESPACE,
							TALK_METHOD_NAME); // 通过webservice
					// The key is the last talk update time, which is tracked separately from the
					// plant update time, so the two lists sync independently.
					soapObject.addProperty("key", updateTime);
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER10);
					envelope.setOutputSoapObject(soapObject);
					envelope.bodyOut = soapObject;
					envelope.dotNet = true;
					envelope.encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
					HttpTransportSE httpTranstation;
					try {
						httpTranstation = new HttpTransportSE(URL, 10000);
						DBManager dm = new DBManager(context);
						httpTranstation.call(TALK_SOAP_ACTION, envelope);
						Object obj = envelope.getResponse();
						JSONArray ja = new JSONArray(obj.toString());
						for (int i = 0; i < ja.length(); i++) {
							JSONObject jo = ja.getJSONObject(i);
							TalkInfo ti = new TalkInfo();
							ti.setTalkId(jo.getString("TALKID"));
							ti.setPlantId(jo.getString("PLANTID"));
							// As with the plant fields, every literal question mark is removed
							// from the content and the identifier name.
							ti.setIdentifyContent(jo.getString(
									"IDENTIFYCONTENT").replaceAll("\\?", ""));
							ti.setIdentifyMan(jo.getString("IDENTIFYMAN")
									.replaceAll("\\?", ""));
							ti.setIdentifyDate(jo.getString("IDENTIFYDATE"));
							// Each talk row keeps its PLANTID, which links it to a plant card that
							// getTalkListByPlantId can later look up.
							dm.insertTalk(ti);// 3:插入本地知识库
						}
						SimpleDateFormat sf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						// The talk update time is advanced only after every talk in the reply has
						// been inserted; a parsing failure partway leaves the old time in place.
						GElfSettings.getInstans().setTalkUpdateTime(
								sf.format(new Date()));
						return;
					} catch (XmlPullParserException e) {

					} catch (SocketTimeoutException e) {
						// 发送广播
						Intent intent = new Intent();
						intent.setAction("action_connect_outtime");
						context.sendBroadcast(intent);
					} catch (IOException e) {

					} catch (Exception e) {
						// 数据转换类型错误
					}
				}

			};
			t.start(); // 启动线程
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
