/*
 * Shows one plant's detail page, lists its discussion, and lets the user post an identification
 * for it. The plant id comes from the launching intent and drives three asynchronous HTTP calls:
 * details, then comments, and a submit on demand. Each network callback turns its outcome into a
 * message for the shared handler, which redraws views on the activity's thread. Loading is
 * ordered: the comment list is requested only after the details arrive and are drawn, and again
 * after each successful submit. A name picked in TalkActivity fills the content box and a hidden
 * code field, and both are posted with the submit.
 */
package com.wellerel.sollera.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.StringUtil;
import com.alibaba.fastjson.JSON;
import com.alvilia.viewer.db.SolleRaEntity;
import com.alvilia.viewer.ui.TalkActivity;
import com.sollera.demo.R;
import com.wellerel.sollera.adapter._TJ_PlantCommentItemsAdapter;
import com.wellerel.sollera.adapter._TJ_PlantPicItemsAdapter;
import com.wellerel.sollera.model.PicBean;
import com.wellerel.sollera.model.PlantBean;
import com.wellerel.sollera.model.PlantPictures;
import com.wellerel.sollera.model.TalksBean;
import com.wellerel.sollera.model.UserInfo;
import com.wellerel.sollera.util.UrlUtil;
import com.wellerel.sollera.util.UserUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;

public class PlantDetailActivity extends AbActivity  implements View.OnClickListener {
	private static final String TAG = "PlantDetailActivity";
	private TextView tv_Name;
	private TextView tv_Jd;
	private TextView plantContent;
	private TextView plantcpniid;
	private ImageView imghead;
	private GridView gd;
	private EditText ed_Content;
	private Button btn_Submit;
	private Button btn_Select;
	private Button btn_Back;
	private Button btn_camera;
	private ListView plantcomment;
	
	/**
	 * Plant id taken from the "plantId" extra; it is sent as "id" for details, "PlantId" for
	 * comments and "plantId" on submit.
	 */
	private String id;
	/**
	 * Set only by the details response. It stays null when parsing throws, and in that case
	 * CALL_ERROR is sent instead of CALL_SUCCESS, so drawView only ever sees a non-null bean. It
	 * is also passed whole to the image pager.
	 */
	private PlantBean bean;
	/**
	 * Replaced by each comments response and read by drawTalkView when TAIL_CALL_SUCCESS arrives.
	 */
	private List<TalksBean> commentlist;
	
	
	private UserInfo userinfo;
	
	/**
	 * Request code for TalkActivity; onActivityResult acts only when it gets this code back.
	 */
	private final int talkReault = 1;
	private AbHttpUtil mAbHttpUtil = null;
	private _TJ_PlantPicItemsAdapter my_TJ_PlantPicItemsAdapter = null;
	/**
	 * Message codes shared by the HTTP callbacks and the handler below; each code selects one case
	 * in handleMessage.
	 */
	private static final int CALL_SUCCESS = 10;
	private static final int CALL_FAIL = 11;
	private static final int CALL_ERROR = 12;
	private static final int SUBMIT_SUCCESS = 13;
	private static final int SUBMIT_FAIL = 14;
	private static final int SUBMIT_ERROR = 15;
	private static final int TAIL_CALL_SUCCESS =16;
	
	/**
	 * Created while the activity is constructed, so it is bound to that thread's looper, and every
	 * view update from the callbacks runs there.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CALL_SUCCESS:
				// Details must be drawn before the comments are requested, so comments never show
				// for a plant whose details failed to load.
				drawView();
				getPlantTalk(id);
				break;
			case CALL_FAIL:
				// The failure body some callbacks put in msg.obj is ignored here; the toast text
				// is always the same fixed message.
				AbToastUtil.showToast(PlantDetailActivity.this,"请求失败 ");
				break;
			case CALL_ERROR:
				AbToastUtil.showToast(PlantDetailActivity.this,"未知错误");
				break;
			case SUBMIT_SUCCESS:
				AbToastUtil.showToast(PlantDetailActivity.this,"鉴定成功");
				// Reloads the discussion so that a newly posted identification shows up in the
				// list.
				getPlantTalk(id);
				break;
			case SUBMIT_FAIL:				
				AbToastUtil.showToast(PlantDetailActivity.this,(String)msg.obj);
				break;
			case SUBMIT_ERROR:
				AbToastUtil.showToast(PlantDetailActivity.this, (String)msg.obj);
				break;
			case TAIL_CALL_SUCCESS:
				drawTalkView();
				break;
			default:
				break;
			}
		}		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.plantdetail);
	    initView();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initView(){
		// The starting intent must carry extras with a "plantId" string.
		id = this.getIntent().getExtras().getString("plantId");
		imghead = (ImageView)this.findViewById(R.id.detail_img);
		gd = (GridView)this.findViewById(R.id.detail_gd);
		ed_Content = (EditText)this.findViewById(R.id.detail_talk_content);
		btn_camera = (Button)this.findViewById(R.id.detailbtn_camera);
		btn_Submit  = (Button)this.findViewById(R.id.detail_btnsubmit);
		btn_Select  = (Button)this.findViewById(R.id.detail_btnselect);
		tv_Name = (TextView)this.findViewById(R.id.plantdetail_name);
		tv_Jd = (TextView)this.findViewById(R.id.plantdetail_jd);
		btn_Back =  (Button)this.findViewById(R.id.plantdetail_back);
		plantContent =  (TextView)this.findViewById(R.id.plant_content);
		plantcomment = (ListView)this.findViewById(R.id.plant_comment);
		plantcpniid = (TextView)this.findViewById(R.id.plantcpniid);
		
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		/*设置超时时间*/
		mAbHttpUtil.setTimeout(10000);
		
		// Starts the load chain. Its success triggers drawView and then getPlantTalk through the
		// handler.
		getPlantDetail(id);
		
		
		/*按钮监听*/
		btn_Submit.setOnClickListener(this);
		btn_camera.setOnClickListener(this);
		btn_Select.setOnClickListener(this);
		btn_Back.setOnClickListener(this);
		
		// Supplies the user name and user ID that are sent on submit.
		userinfo = UserUtil.getUserInfo(this);
	}
	
	/**
	 * 获取植物讨论信息
	 */
	private   void getPlantTalk(String PlantId){
		AbRequestParams params   = new AbRequestParams();
		params.put("PlantId", PlantId);
	
		/*开始执行异步线程*/
		mAbHttpUtil.get(UrlUtil.getTalkDetail, params, new AbStringHttpResponseListener() {
			/*获取数据成功会调用这里  */
			@Override
			public void onSuccess(int statusCode, String content) {
				AbLogUtil.d(TAG, "服务器端返回的评论数据为：" + content);	
				// The dialog is removed in both onSuccess and onFinish, so the repeated removal
				// covers both the success and the failure path.
				AbDialogUtil.removeDialog(PlantDetailActivity.this);
				// An empty body is treated as a network problem and only shows a toast; no handler
				// message is sent.
				if(!content.equals("")){					
					// A non-empty body must be a JSON array of TalksBean; the new list replaces
					// the previous one.
					commentlist = JSON.parseArray(content, TalksBean.class);
					AbLogUtil.d(TAG, "获取评论数据成功");
					handler.sendEmptyMessage(TAIL_CALL_SUCCESS);
				}
				else{
					AbToastUtil.showToast(PlantDetailActivity.this,"获取数据失败，请检查网络！");
				}				
			}			
			
			/* 开始执行前 */
			@Override
			public void onStart() {
				AbDialogUtil.showProgressDialog(PlantDetailActivity.this, 0,"正在查询鉴定数据...");				
			}
			
			/*失败，调用*/
			@Override
			public void onFailure(int statusCode, String content, Throwable error){
				AbDialogUtil.removeDialog(PlantDetailActivity.this);
				Message msg = new Message();
				msg.what = CALL_FAIL;
				msg.obj = content;
				handler.sendMessage(msg);
			   
			}
			
			/* 完成后调用，失败，成功   */
			@Override
			public void onFinish() {
				AbDialogUtil.removeDialog(PlantDetailActivity.this);
			}
			
		});	
	}
	
	/**
	 * 获取植物详情
	 */
	private   void getPlantDetail(String id){
		AbRequestParams params   = new AbRequestParams();
		params.put("id", id);
	
		/*开始执行异步线程*/
		mAbHttpUtil.get(UrlUtil.getPlantDetail, params, new AbStringHttpResponseListener() {
			/*获取数据成功会调用这里  */
			@Override
			public void onSuccess(int statusCode, String content) {
				AbLogUtil.d(TAG, "服务器端返回的数据为：" + content);	
				AbDialogUtil.removeDialog(PlantDetailActivity.this);
				// An empty body shows a toast and stops here, so neither the details nor the
				// comments are drawn.
				if(!content.equals("")){
					try {
						bean = JSON.parseObject(content, PlantBean.class);
					} catch (Exception e) {
						bean = null;
					}
					// For example, a body that does not parse as a PlantBean leaves bean null and
					// sends CALL_ERROR, which shows the "unknown error" toast.
					handler.sendEmptyMessage(bean != null ? CALL_SUCCESS : CALL_ERROR);
				}
				else{
					AbToastUtil.showToast(PlantDetailActivity.this,"获取数据失败，请检查网络！");
				}				
			}			
			
			/* 开始执行前 */
			@Override
			public void onStart() {
				AbDialogUtil.showProgressDialog(PlantDetailActivity.this, 0,"正在查询图片数据...");				
			}
			
			/*失败，调用*/
			@Override
			public void onFailure(int statusCode, String content, Throwable error){
				AbDialogUtil.removeDialog(PlantDetailActivity.this);
				Message msg = new Message();
				msg.what = CALL_FAIL;
				msg.obj = content;
				handler.sendMessage(msg);
			   
			}
			
			/* 完成后调用，失败，成功   */
			@Override
			public void onFinish() {
				AbDialogUtil.removeDialog(PlantDetailActivity.this);
			}
			
		});	
	}
	/**
	 * 展示评论reply
	 */
	private void drawTalkView(){
		// The two keys map, in order, onto the two view ids inside each talks_item row.
		plantcomment.setAdapter(new _TJ_PlantCommentItemsAdapter(this, commentlist,
				R.layout.talks_item, new String[] { "talsk_name", "talsk_content" },
				new int[] { R.id.talsk_name,R.id.talsk_content }));
	}
	/**
	 * 显示图片数据
	 */
	private  void drawView(){
		tv_Name.setText(bean.getAuthor());
		// A null state or "0" shows the not-identified label in the default color; any other
		// value, such as "1", shows the identified label in green.
		if (bean.getIdentifyState() != null && !bean.getIdentifyState().equals("0")) {			
			tv_Jd.setText("已鉴定");
			tv_Jd.setTextColor(Color.parseColor("#00c303"));
		} else {
			tv_Jd.setText("未鉴定");
		}
		plantContent.setText(bean.getTitle());
		imghead.setImageResource(R.drawable.familyperson);
		
		List<PicBean> picList = new ArrayList<PicBean>();
		// Only the thumbnail URL of each picture is kept, and each picture's list index becomes
		// its id. For three pictures the ids are "0", "1" and "2".
		List<PlantPictures> ppList = PlantPictures.getPlantPics(bean.getPics());
		for (int i = 0; i < ppList.size(); i++) {
			PicBean pic = new PicBean();
			pic.setId(String.valueOf(i));
			pic.setUrl(ppList.get(i).getUrl_t());
			picList.add(pic);
		}
		gd.setGravity(Gravity.CENTER);
		gd.setHorizontalSpacing(5);
		gd.setNumColumns(GridView.AUTO_FIT);
		gd.setPadding(0, 0, 0, 0);
		gd.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gd.setVerticalSpacing(20);
		// Each picture's URL is bound to the itemsIcon view of a tj_list_items cell.
		my_TJ_PlantPicItemsAdapter = new _TJ_PlantPicItemsAdapter(this,
				picList, R.layout.tj_list_items, new String[] { "itemsIcon" },
				new int[] { R.id.itemsIcon });
		gd.setAdapter(my_TJ_PlantPicItemsAdapter);
		// The click listener is attached only after the adapter is set, so grid positions match
		// picList and the bean's pictures.
		setGridViewListener();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.plantdetail_back:
			this.onBackPressed();
			break;
		case R.id.detailbtn_camera:
			replaceActivity(UploadImageActivity.class);
			break;
		case R.id.detail_btnselect:
			 Intent intent = new Intent(this,TalkActivity.class); 
			 startActivityForResult(intent,talkReault);  
			break;
		case R.id.detail_btnsubmit:
			// cpniid comes from the field that onActivityResult fills. It may still be empty,
			// because only the content is checked.
			String content = ed_Content.getText().toString();
			String cpniid = plantcpniid.getText().toString();
			if(StringUtil.isNullOrEmpty(content)){
				AbToastUtil.showToast(this,"请选择鉴定信息！");
				return;
			}
            // Needs userinfo to be non-null, since its name and ID are read here.
            subMitContent(id,userinfo.getUser_Name(),content,cpniid);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 提交鉴定信息
	 */
	private   void subMitContent(String id,String author,String content,String cpniid){
		AbRequestParams params   = new AbRequestParams();
		// The author and content are sent as Base64 of their UTF-16 bytes, which Java produces for
		// the "Unicode" charset alias. If the encoding throws, that parameter is left out and the
		// request is still sent.
		params.put("plantId", id);
		params.put("ZWId", cpniid);
		try {
			params.put("author", Base64.encode(author.getBytes("Unicode")));
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
		}
		try {
			params.put("content", Base64.encode(content.getBytes("Unicode")));
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
		}
		params.put("User_ID", userinfo.getUser_ID());
	
		/*开始执行异步线程*/
		mAbHttpUtil.post(UrlUtil.submitContent, params, new AbStringHttpResponseListener() {
			/*获取数据成功会调用这里  */
			
			@Override
			public void onSuccess(int statusCode, String content) {
				AbDialogUtil.removeDialog(PlantDetailActivity.this);
				// Only a body of exactly "true" counts as success. Any other body, including an
				// empty one, is shown to the user as the failure text.
				if("true".equals(content)){	
					 handler.sendEmptyMessage(SUBMIT_SUCCESS);
				}
				else{
					Message msg = new Message();
					msg.what = SUBMIT_FAIL;
					msg.obj = content;
					handler.sendMessage(msg);
				}				
			}			
			
			/* 开始执行前 */
			@Override
			public void onStart() {
				AbDialogUtil.showProgressDialog(PlantDetailActivity.this, 0,"正在提交......");				
			}
			
			/*失败，调用*/
			@Override
			public void onFailure(int statusCode, String content, Throwable error){
				AbDialogUtil.removeDialog(PlantDetailActivity.this);
				// A transport failure reuses the load-failure code, so it shows the generic
				// request-failed toast.
				handler.sendEmptyMessage(CALL_FAIL);
			}
			
			/* 完成后调用，失败，成功   */
			@Override
			public void onFinish() {
				AbDialogUtil.removeDialog(PlantDetailActivity.this);
			}
			
		});	
	}
	
	/**
	 * 点击放大展示图片
	 */
	private void setGridViewListener(){
		gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {				

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(PlantDetailActivity.this, ImagePagerActivity.class);
				// The image pager receives the whole plant and the tapped position as a string.
				// Tapping the third picture, for example, sends "2".
				bundle.putSerializable("plant", bean);
				bundle.putString("index", String.valueOf(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled pick or a missing result intent leaves both fields unchanged.
		if (resultCode == RESULT_OK && intent!=null) {
		 
			switch (requestCode) {
				case talkReault:
					// TalkActivity returns the chosen entry under "keyTalkActivityReturn".
					SolleRaEntity solleRa = (SolleRaEntity) intent.getSerializableExtra("keyTalkActivityReturn");
					AbLogUtil.d("strvalue "+TAG, "名录查询:" + solleRa.getCHS_Name());
					// Each pick is appended rather than replacing the text. Existing text "abc"
					// with names X and Y becomes "abc[XY]".
					ed_Content.setText( ed_Content.getText() + "[" + solleRa.getORG_CHS_Name() + solleRa.getORG_L_Name() + "]" );	
					// This code is what submit later sends as "ZWId".
					plantcpniid.setText(solleRa.getCPNI_CODE());
				break;		
			default:			
				break;				
			}		
		}
		
	}
    
}
