/*
 * Shows one page of plants fetched from the server in a pull-to-refresh ListView, and opens a
 * plant's details or the photo upload screen on tap. getData sends an HTTP GET with the current
 * page index. The success callback stores the parsed list in the list field and posts CALL_SUCCESS
 * to the handler, which sets a fresh PlanListAdapter over that list. A failure posts CALL_FIAL,
 * which shows a toast. Pulling the header clears the list, resets the index to 1 and fetches
 * again.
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

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.sollera.demo.R;
import com.wellerel.sollera.activity.PlantDetailActivity;
import com.wellerel.sollera.activity.UploadImageActivity;
import com.wellerel.sollera.adapter.PlanListAdapter;
import com.wellerel.sollera.model.PlantBean;
import com.wellerel.sollera.util.UrlUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.kobjects.base64.Base64;

public class FindFragment extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener
{
    private static final String TAG = "FindFragment";
    
    AbPullToRefreshView myLiView;
    
    ListView lv_Find;// 植物集合
    
    /**
     * Replaced as a whole by each successful reply and read by the item click handler; it is null
     * until the first reply arrives.
     */
    private List<PlantBean> list;
    
    private static final int CALL_SUCCESS = 10;
    
    private static final int CALL_FIAL = 11;
    
    private static final int CALL_ERROR = 12;
    
    private Button btn_Camera;// 拍照
    
    private String strResult;  
    
    private int pageSize = 10;
    
    /**
     * Page number sent as pageIndex; it starts at 1 and is set back to 1 on header refresh.
     */
    private int index = 1;
    
    private AbHttpUtil mAbHttpUtil = null;
    
    /** 
     * Handler：根据请求结果更新界面 
     */  
    private Handler handler = new Handler()  
    {  
        // Runs on the main thread; the network callback posts here before touching views. A reply
        // that comes after the fragment has left its activity is dropped.
        public void handleMessage(Message msg)  
        {  
            super.handleMessage(msg);  
            if (getActivity() == null) {
                return;
            }
            switch (msg.what)  
            {  
                case CALL_SUCCESS:  
                    // A new adapter is built on each success because the list field now points to
                    // a newly parsed list, not the one an old adapter holds.
                    lv_Find.setAdapter(new PlanListAdapter(getActivity(), list));  
                    break;  
                case CALL_FIAL:  
                    AbToastUtil.showToast(getActivity(), "请求失败 ");  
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
        
        myLiView.setOnHeaderRefreshListener(this);
        myLiView.setOnFooterLoadListener(this);
        myLiView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        myLiView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        // 实例化
        mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        // Request timeout in milliseconds: 10000 ms is 10 seconds.
        mAbHttpUtil.setTimeout(10000);
        
        // The fetch is asynchronous and the handler shows the list later, so the rows start empty.
        getData();
        
        lv_Find.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row id, cast to int, is used as the index into list, so the adapter's item
				// ids must equal list positions.
				PlantBean bean = list.get((int) id);
				Bundle bundle = new Bundle();
				Intent intent = new Intent();
				// Only the plant id goes to PlantDetailActivity, under the key plantId.
				bundle.putString("plantId", bean.getPlantId());
				intent.putExtras(bundle);
				intent.setClass(getActivity(), PlantDetailActivity.class);
				startActivity(intent);
			}
        });
        
        btn_Camera.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(getActivity(), UploadImageActivity.class);
                startActivity(intent);
            }
        });
      
        return view;  
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view)
    {
    }

    /***
     * 下拉刷新，更新索引值，便于数据替换
     * 
     * @param view
     */
 
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view)
    {
        // Clearing in place and notifying the current adapter empties the rows at once, before the
        // new reply arrives.
        if (list != null) {
            list.clear();
            ((PlanListAdapter) lv_Find.getAdapter()).notifyDataSetChanged();
        }
        index = 1;
        getData();
        // getData returns before the reply comes, so the header spinner closes right away rather
        // than after loading.
        myLiView.onHeaderRefreshFinish();
    }
    
    private void getData()
    {
        AbRequestParams params = new AbRequestParams();
        params.put("pageIndex", String.valueOf(index));
    	try {
			// If the charset name is not supported, the key parameter is left out and the request
			// goes with pageIndex alone.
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
				Message msg = new Message();
				msg.what = CALL_FIAL;
				// The reply body is put in obj, but the handler only shows a fixed toast for this
				// code.
				msg.obj = content;
				handler.sendMessage(msg);
            }
            
            @Override
            public void onSuccess(int statusCode, String content)
            {
            	AbLogUtil.d(TAG, "服务器端返回的数据为：" + content);
            	// Each success replaces the list instead of adding to it, so only the latest reply
            	// is shown.
            	list = JSON.parseArray(content, PlantBean.class);
            	// The list is assigned before the message is sent, so the handler sees the new
            	// list when it builds the adapter.
            	handler.sendEmptyMessage(CALL_SUCCESS);
            }

        });
    }
}
