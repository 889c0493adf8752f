/*
 * Binds a list of TalksBean comments to ListView rows, showing each speaker's name and comment
 * text. getView inflates a row once, keeps its two TextViews in a ViewHolder stored as the view's
 * tag, and reuses them when the list recycles the row. When a comment holds text between square
 * brackets, that text becomes a gray underlined link. Tapping the link looks up a SolleRaEntity by
 * the row's ZWId through DBUtil and, if one is found, opens it for viewing.
 */
package com.wellerel.sollera.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.alvilia.viewer.db.SolleRaEntity;
import com.alvilia.viewer.util.DBUtil;
import com.wellerel.sollera.model.TalksBean;

import java.util.List;

public class _TJ_PlantCommentItemsAdapter extends BaseAdapter
{
    
    private static final String TAG = "PlantCommentAdapter";
    
    // 上下文  
    private Context mContext;  
    // 资源  
    private int mResource;  
    private List<TalksBean> mData;  
    // MAP的键  
    private String[] mFrom;  
    // ListView中对应的组件Id  
    private int[] mTo;  
    // LayoutInflater  
    private LayoutInflater mInflater;  

    /**
     * mTo must hold at least two view ids inside the resource layout: the first for the name
     * TextView, the second for the content TextView.
     */
    public _TJ_PlantCommentItemsAdapter(Context context, List<TalksBean> data, int resource, String[] from, int[] to) 
    {
        mContext = context;  
        mData = data;  
        mResource = resource;  
        mFrom = from;  
        mTo = to;  
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
    }
    
    @Override
    public int getCount() 
    {
        return mData.size();  
    }

    @Override
    public Object getItem(int position) 
    {
        return mData.get(position);  
    }

    @Override
    public long getItemId(int position) 
    {
        // The id is the row position itself, so it shifts whenever rows before it are added or
        // removed.
        return position;  
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = mInflater.inflate(mResource, parent, false);
            holder = new ViewHolder();  
            holder.talsk_name = (TextView) convertView.findViewById(mTo[0]);
            holder.talsk_content = (TextView) convertView.findViewById(mTo[1]);
            convertView.setTag(holder);
        } 
        else 
        {  
          holder = (ViewHolder) convertView.getTag(); 
        }
        
        TalksBean mTBBean = mData.get(position);
        holder.talsk_name.setText(mTBBean.getIdentifyMan());
        String contentStr = mTBBean.getIdentifyContent();
        // The holder's ZWId is overwritten on every bind, and the click handler reads it at click
        // time, so the link opens the entity for the row the view shows now, not the row it first
        // showed.
        holder.ZWId = mTBBean.getZWId();
        // 方括号之间的文字做成可点击链接
        int fomIndex =  contentStr.indexOf("[",0)+1;
        // The span starts after '[' and ends before ']'. For "see [Rosa] here", indexOf("[") is 4,
        // so the start is 5; indexOf("]") is 9, so characters 5..8 ("Rosa") are linked.
        // The ']' is looked for after the '[', so a ']' before it is ignored.
        int lastIndex =   contentStr.indexOf("]",fomIndex);
        // Because of the +1, fomIndex is 0 when there is no '['; then no link is made.
        if(fomIndex > 0 && lastIndex >=0)
        {
            AbLogUtil.d(TAG,"进入设置！");
            final ViewHolder holder1 = holder;
            SpannableString sp=new SpannableString(mTBBean.getIdentifyContent());
            sp.setSpan(new ClickableSpan(){
                 @Override
                 public void updateDrawState(TextPaint ds) {
                         super.updateDrawState(ds);
                         // scaledDensity turns 14 sp into pixels and follows the user's font-size
                         // setting: at a scaledDensity of 2.0 the link text is drawn at 28 px.
                         DisplayMetrics dm = mContext.getResources().getDisplayMetrics();  
                         float density = dm.scaledDensity;  

                         ds.setColor(Color.GRAY);
                         ds.setUnderlineText(true); // 设置下划线
                         ds.setTextSize(14*density);
                 }
                 @Override
                 public void onClick(View widget) {   
                      AbLogUtil.d(TAG,"点击成功！");
                      // If the lookup finds nothing, the tap has no effect.
                      SolleRaEntity ife=   DBUtil.getSolleRaEntityByCPNIcode(mContext, holder1.ZWId);
                      if(ife!=null){
                          
                          DBUtil.showContent(mContext, ife, "view");
                      }
                 }
                }, fomIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
            holder.talsk_content.setText(sp);
            // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan,
            // so the link would show but never fire.
            holder.talsk_content.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else
        {
            // Text without a '[' followed later by a ']' is shown unchanged, with no link.
            holder.talsk_content.setText(mTBBean.getIdentifyContent());
        }


        convertView.setTag(holder);
        return convertView;  
    }
    
    /**
     * Caches the row's views and the id the link opens, so getView can skip findViewById on
     * recycled rows.
     */
    static class ViewHolder{
        TextView talsk_content;
        TextView talsk_name;
        String ZWId;
    }

}
