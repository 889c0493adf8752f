/*
 * Lists plants from the server page by page in a pull-to-refresh ListView, falls back to a locally
 * cached list when a request fails, and opens plant details, photo upload and offline data only
 * for a logged-in user. getData sends the current page index. A non-empty reply is appended to the
 * list field, or becomes that field if no list exists yet, and CALL_SUCCESS makes the handler set
 * a new PlanListAdapter over it. Pulling the footer moves to the next page; pulling the header
 * clears the list and starts again at page 1. onDestroy saves the list through CacheUtil, and the
 * failure callback reloads it from there.
 */
package com.wellerel.sollera.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.sollera.demo.R;
import com.wellerel.sollera.activity.OfflineDataActivity;
import com.wellerel.sollera.activity.PlantDetailActivity;
import com.wellerel.sollera.activity.UploadImageActivity;
import com.wellerel.sollera.adapter.PlanListAdapter;
import com.wellerel.sollera.model.PlantBean;
import com.wellerel.sollera.model.UserInfo;
import com.wellerel.sollera.util.CacheUtil;
import com.wellerel.sollera.util.UrlUtil;
import com.wellerel.sollera.util.UserUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.kobjects.base64.Base64;

public class NewFindFragment extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener
{
    /**
     * Uses the same tag as FindFragment, so both fragments log under one name.
     */
    private static final String TAG = "FindFragment";
    
    AbPullToRefreshView myLiView;
    
    ListView lv_Find;// 植物集合
    
    /**
     * Grows page by page; it is also the data written to the cache and read back from it.
     */
    private List<PlantBean> list;
    
    private static final int CALL_SUCCESS = 10;
    
    private static final int CALL_FIAL = 11;
    
    private static final int CALL_ERROR = 12;
    
    private Button btn_Camera;// 拍照
    
    private TextView txtview_offline;//离线
    
    private String strResult;  
    
    private int pageSize = 15;
    
    private int index = 1;
    
    private AbHttpUtil mAbHttpUtil = null;
    
    private UserInfo userinfor;
    
    private int listposition=0;
    /** 
     * Handler：根据请求结果更新界面 
     */  
    private Handler handler = new Handler()  
    {  
        public void handleMessage(Message msg)  
        {  
            super.handleMessage(msg);  
            // A reply that comes after the fragment has left its activity is dropped.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what)  
            {  
                case CALL_SUCCESS:  
                    // The adapter is rebuilt over the same list object after each appended page.
                    lv_Find.setAdapter(new PlanListAdapter(getActivity(), list));
                    break;  
                case CALL_FIAL:  
                    AbToastUtil.showToast(getActivity(), "无法获取数据 ");
                    // With nothing cached yet the list stays as it is.
                    if (list != null) {
                        lv_Find.setAdapter(new PlanListAdapter(getActivity(), list)); 
                    }
                    break;  
                case CALL_ERROR:  
                    AbToastUtil.showToast(getActivity(), "未知错误");  
            }  
        }  
    };
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {  
        View view = inflater.inflate(R.layout.findfragment, container, false);
        myLiView= (AbPullToRefreshView)view.findViewById(R.id.find_list);

        lv_Find = (ListView) view.findViewById(R.id.mListView);
        btn_Camera = (Button)view.findViewById(R.id.findbtn_camera);
        txtview_offline = (TextView)view.findViewById(R.id.txtview_offline);
        
        myLiView.setOnHeaderRefreshListener(this);
        myLiView.setOnFooterLoadListener(this);
        myLiView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        myLiView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        // 实例化
        mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        mAbHttpUtil.setTimeout(10000);
        
        getData();
        // User info is read once here, after the fetch starts, so the three click handlers below
        // check the user as of view creation; a later login is seen only when the view is created
        // again.
        userinfor=UserUtil.getUserInfo(getActivity());
        lv_Find.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A missing user or an empty User_ID sends the user to login instead of opening
				// details; the camera and offline buttons make the same check.
				if(userinfor==null||userinfor.getUser_ID().equals("")){
					UserUtil.gotologin(getActivity());
				}else{
					try{
						// Any exception here, such as a null list before the first reply or an id
						// past the list's end, is swallowed and the tap does nothing; the row id
						// is used as the list index.
						PlantBean bean = list.get((int) id);
						Bundle bundle = new Bundle();
						Intent intent = new Intent();
						bundle.putString("plantId", bean.getPlantId());
						intent.putExtras(bundle);
						intent.setClass(getActivity(), PlantDetailActivity.class);
						startActivity(intent);
					}catch(Exception e){
						
					}
					
					

				}
			}
        });
        
        
        
        btn_Camera.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	if(userinfor==null||userinfor.getUser_ID().equals("")){
					UserUtil.gotologin(getActivity());
				}else{
					Intent intent = new Intent();
	                intent.setClass(getActivity(), UploadImageActivity.class);
	                startActivity(intent);
	                // The host activity is finished after the upload screen starts, so going back
	                // from that screen does not return here.
	                getActivity().finish();
				}
            }
        });
        
        txtview_offline.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) {
				if(userinfor==null||userinfor.getUser_ID().equals("")){
					UserUtil.gotologin(getActivity());
				}else{
					Intent intent = new Intent();
		            intent.setClass(getActivity(), OfflineDataActivity.class);
		            startActivity(intent);
				}
			}
        });
      
        return view;  
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view)
    {
        // 加载更多：索引++
        index++;  
        // 重新访问服务器，获取数据
       getData();
        // 更新适配器，刷新视图
        myLiView.onFooterLoadFinish();
    }

    /***
     * 下拉刷新，更新索引值，便于数据替换
     * 
     * @param view
     */
 
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view)
    {
        if (list != null) {
            // The list is cleared in place, so the next reply's items are added to this same
            // emptied list.
            list.clear();
            ((PlanListAdapter) lv_Find.getAdapter()).notifyDataSetChanged();
        }
        index = 1;
        getData();
        myLiView.onHeaderRefreshFinish();
    }
    
    private void getData()
    {
        AbRequestParams params = new AbRequestParams();
        params.put("pageIndex", String.valueOf(index));
    	try {
			params.put("key",Base64.encode("".getBytes("Unicode")));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
        mAbHttpUtil.get(UrlUtil.getPlantList, params, new AbStringHttpResponseListener()
        {
            // 开始执行前
            @Override
            public void onStart()
            {
                // 显示进度框
                AbDialogUtil.showProgressDialog(getActivity(), 0, "正在查询...");
            }
            
            // 完成后调用，失败，成功
            @Override
            public void onFinish()
            {
                // 移除进度框
                AbDialogUtil.removeDialog(getActivity());
                
            }
            
            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            	// The dialog is removed here as well as in onFinish. The activity check that
            	// follows guards the cache load, which needs a context.
            	AbDialogUtil.removeDialog(getActivity());
            	if (getActivity() == null) {
            		return;
            	}
            	// The cached list replaces the current one, and the handler shows it only if it is
            	// not null.
            	list = CacheUtil.loadPlantBeanList(getActivity());
				Message msg = new Message();
				msg.what = CALL_FIAL;
				msg.obj = content;
				handler.sendMessage(msg);
            }
            
            @Override
            public void onSuccess(int statusCode, String content)
            {
            	AbLogUtil.d(TAG, "服务器端返回的数据为：" + content);
            	AbDialogUtil.removeDialog(getActivity());
            	

            	List<PlantBean> items = JSON.parseArray(content, PlantBean.class);
            	// An empty page keeps the current list and adapter; after a refresh that list is
            	// already cleared.
            	if(items.size() > 0){
                	// listposition is never set above 0 in this class, so this moves the selection
                	// to the first row.
                	lv_Find.setSelection(listposition);
                	if(list == null){
                		list = items;
                	}else{
                		// The page is appended to the existing list instance, so an adapter
                		// already holding it sees the new rows.
                		list.addAll(items);
                	}
                	handler.sendEmptyMessage(CALL_SUCCESS);
            	}
        		
            }

        });
    }

    @Override
    public void onDestroy() {
		AbLogUtil.d(TAG, "onDestroy");
		if(list != null){
			// The list is saved only when one exists, and the save result is only logged; a later
			// failed request is what reads this cache back.
			boolean b = CacheUtil.savePlantBeanList(getActivity(), list);
			AbLogUtil.d(TAG, "缓存数据,状态=" + b);
		}
		super.onDestroy();
	}
    

}
