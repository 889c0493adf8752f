/*
 * Shows the picture URLs of PicBean items as thumbnails in a ListView. The constructor sets up a
 * FinalBitmap loader with loading and failure placeholder images and a 160 by 160 size limit.
 * getView reuses each row's ImageView through a ViewHolder tag and hands that view and the item's
 * URL to the loader.
 */
package com.wellerel.sollera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ab.util.AbLogUtil;
import com.sollera.demo.R;
import com.wellerel.sollera.model.PicBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class _TJ_PlantPicItemsAdapter extends BaseAdapter
{
    private static final String TAG = "PicAdapter";
    // 上下文
    private Context mContext;
    // 资源
    private int mResource;
    private List<PicBean> mData;
    // MAP的键
    private String[] mFrom;
    // ListView中对应的组件Id
    private int[] mTo;
    // LayoutInflater
    private LayoutInflater mInflater;
    
    private FinalBitmap mFinalBitmap=null;

    public _TJ_PlantPicItemsAdapter(Context context, List<PicBean> data, int resource, String[] from, int[] to) {
        mContext = context;
        mData = data;
        mResource = resource;
        mFrom = from;
        mTo = to;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A failure while setting up the loader is only logged. mFinalBitmap then stays null, so
        // each later display call in getView throws, is caught and logged there, and the row's
        // image is left unchanged.
        try
        {
            if (mFinalBitmap == null) 
            {
                AbLogUtil.d(TAG,"图片对象申请");
                mFinalBitmap = FinalBitmap.create(mContext);// 初始化FinalBitmap模块
                mFinalBitmap.configLoadingImage(R.drawable.image_loading);
                mFinalBitmap.configLoadfailImage(R.drawable.image_error);
                // Bitmaps are bounded to 160 pixels high and 160 wide, which keeps decoded
                // thumbnails small.
                mFinalBitmap.configBitmapMaxHeight(160);
                mFinalBitmap.configBitmapMaxWidth(160);
                AbLogUtil.d(TAG,"图片设置完成");
            }
        }
        catch(Exception e)
        {
            AbLogUtil.d("图片异常","结果:"+e.getMessage());
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        ViewHolder holder;  
        if (convertView == null) {  
            convertView = mInflater.inflate(mResource, parent, false);
            holder = new ViewHolder();  
            // mTo[0] must be the id of an ImageView in the row layout; no other entry of mTo is
            // read.
            holder.itemsIcon = (ImageView) convertView.findViewById(mTo[0]);
            convertView.setTag(holder);  
        } 
        else 
        {  
            holder = (ViewHolder) convertView.getTag();  
        } 
        PicBean mPicBean = mData.get(position);
        
        String imageUrl = mPicBean.getUrl();
        try
        {
            AbLogUtil.d(TAG,"图片加载");
            // This is called on each bind, recycled rows included, so the view is pointed at this
            // row's URL instead of keeping a previous row's.
            mFinalBitmap.display(holder.itemsIcon, imageUrl);
            AbLogUtil.d(TAG,"图片显示");
        }
        catch(Exception e)
        {
            AbLogUtil.d(TAG,"结果异常:"+e.getMessage());
        }

       return convertView;
    }

    protected View ourView(int position, View convertView, ViewGroup parent) {
        return null;
      }
    
    static class ViewHolder{
        ImageView itemsIcon;
    }
}
