/*
 * Binds a PlantBean to a plan_item card through ourView, a method of the Adapter base class. The
 * card shows an author avatar, the author and title, an identification badge, a relative time, the
 * distance from the plant's coordinates, a comments view and a grid of photo thumbnails. Child
 * views are looked up on every call rather than held in a tag. New comment and picture adapters
 * are created for each bind. A FinalBitmap instance for avatars is created on the first bind and
 * shared by later rows.
 */
package com.wellerel.sollera.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.adapter.Adapter;
import com.ab.util.AbLogUtil;
import com.alibaba.fastjson.JSON;
import com.sollera.demo.R;
import com.wellerel.sollera.model.PicBean;
import com.wellerel.sollera.model.PlantBean;
import com.wellerel.sollera.model.PlantPictures;
import com.wellerel.sollera.model.TalksBean;
import com.wellerel.sollera.util.AppContext;
import com.wellerel.sollera.view._TJ_CommentView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 列表Adapter对象实现
 *
 */
public class PlanListAdapter extends Adapter<PlantBean>
{
    /**
     * Log tag for the debug messages written while binding.
     */
    private static final String TAG = "PlantListAdapter";

    /**
     * Refers to the picture adapter made for the row bound last; each bind replaces it.
     */
    private _TJ_PlantPicItemsAdapter my_TJ_PlantPicItemsAdapter = null;

    /**
     * Avatar loader, null until the first ourView call creates it.
     */
    private FinalBitmap mPesonalImage = null;

    /**
     * 构造方法.
     */
    public PlanListAdapter(Context context, List<PlantBean> list)
    {
        super(context, list);
    }

    @Override
    protected View ourView(int position, View convertView, ViewGroup parent)
    {
        //获取该行对象
        final PlantBean bean = list.get(position);

        //加载布局为一个视图
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.plan_item, null);
        }

        //在view视图中查找id
        ImageView img = (ImageView) convertView.findViewById(R.id.plan_img);
        TextView tv_Autor = (TextView) convertView.findViewById(R.id.plan_autor);
        TextView tv_State = (TextView) convertView.findViewById(R.id.plan_statue);
        TextView tv_JianDing = (TextView) convertView.findViewById(R.id.plan_jianding);
        TextView txt_timespan = (TextView) convertView.findViewById(R.id.info_timespan);
        TextView txt_distance = (TextView) convertView.findViewById(R.id.info_distance);

        GridView gd = (GridView) convertView.findViewById(R.id.plan_grid);

        _TJ_CommentView lv_Talsk = (_TJ_CommentView) convertView.findViewById(R.id.plant_talks);

        // Only a null state or exactly "0" counts as unidentified; any other value shows the
        // identified badge in its own colour.
        if (bean.getIdentifyState() == null || bean.getIdentifyState().equals("0"))
        {
            tv_JianDing.setText("未鉴定");
            tv_JianDing.setTextColor(Color.parseColor("#da2335"));
        }
        else
        {
            tv_JianDing.setText("已鉴定");
            tv_JianDing.setTextColor(Color.parseColor("#00c303"));
        }

        // Created with the context available at the first bind, then reused by all later binds
        // with 120 by 120 limits.
        if (mPesonalImage == null)
        {
            // 创建实例
            mPesonalImage = FinalBitmap.create(context);

            mPesonalImage.configBitmapMaxHeight(120);
            mPesonalImage.configBitmapMaxWidth(120);

            // 配置加载失败的图像（可选）
            mPesonalImage.configLoadfailImage(R.drawable.familyperson);
        }
        // A null or empty avatar URL shows the default person drawable directly instead of going
        // through the loader.
        if (bean.getUser_Pic() == null || bean.getUser_Pic().equals(""))
        {
            img.setImageResource(R.drawable.familyperson);
        }
        else
        {
            mPesonalImage.display(img, bean.getUser_Pic()); // 显示网络图像
        }

        // Every "??" pair is removed from the author and every single "?" from the title, e.g.
        // "A??B" becomes "AB".
        tv_Autor.setText(bean.getAuthor().replace("??", ""));
        tv_State.setText(bean.getTitle().replace("?", ""));

        // A date or coordinate that fails to parse is logged and its TextView is cleared, so a
        // recycled row does not keep the previous record's text.
        try
        {
            // The creation date must match this year-month-day hour:minute:second pattern; the
            // parsed Date is passed to AppContext.getTimeSpan, which returns the text shown.
            SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dt = df1.parse(bean.getCreateDate());
            txt_timespan.setText(AppContext.getTimeSpan(dt));
        }
        catch (Exception e)
        {
            AbLogUtil.d(TAG, e.getMessage());
            txt_timespan.setText("");
        }

        try
        {
            // Both coordinate strings must parse as doubles; the text returned by
            // AppContext.getDistance is shown after a label.
            double lat = Double.parseDouble(bean.getLatitude());
            double lon = Double.parseDouble(bean.getLongitute());
            txt_distance.setText("距离：" + AppContext.getDistance(lat, lon));
        }
        catch (Exception e)
        {
            AbLogUtil.d(TAG, e.getMessage());
            txt_distance.setText("");
        }

        // Null, "" or "[]" means no comments, and the description block is hidden; otherwise it
        // is shown again, as a recycled view may have it hidden.
        if (bean.getTalks() == null || bean.getTalks().equals("[]") || bean.getTalks().equals(""))
        {
            AbLogUtil.d(TAG, "评论为空，数据:" + bean.getTalks() + "植物ID：" + bean.getPlantId());

            convertView.findViewById(R.id.plantitem_desc).setVisibility(View.GONE);
        }
        else
        {
            AbLogUtil.d(TAG, "评论数据不为空,数据：" + bean.getTalks() + "植物ID：" + bean.getPlantId());
            convertView.findViewById(R.id.plantitem_desc).setVisibility(View.VISIBLE);
            List<TalksBean> talkList = new ArrayList<TalksBean>();
            // fastjson parses the comment JSON into TalksBean objects; the empty list created on
            // the line above is replaced.
            talkList = JSON.parseArray(bean.getTalks(), TalksBean.class);

            // A new comment adapter, mapping the name and content keys to the two talks_item text
            // views, is set on the row's comment view each time.
            _TJ_PlantCommentItemsAdapter comment_adapter = new _TJ_PlantCommentItemsAdapter(context, talkList, R.layout.talks_item,
                    new String[]{"talsk_name", "talsk_content"},
                    new int[]{R.id.talsk_name, R.id.talsk_content});
            lv_Talsk.setAdapter(comment_adapter);

        }

        //网格中显示植物照片列表
        List<PicBean> picList = new ArrayList<PicBean>();

        List<PlantPictures> ppList = PlantPictures.getPlantPics(bean.getPics());

        for (int i = 0; i < ppList.size(); i++)
        {
            PicBean pic = new PicBean();
            pic.setId(String.valueOf(i));
            pic.setUrl(ppList.get(i).getUrl_t());
            picList.add(pic);
        }

        // The grid settings are reapplied on every bind: auto-fit columns stretched to fill the
        // width, 5 horizontal and 20 vertical spacing, and no padding.
        gd.setGravity(Gravity.CENTER);
        gd.setHorizontalSpacing(5);
        gd.setNumColumns(GridView.AUTO_FIT);
        gd.setPadding(0, 0, 0, 0);
        gd.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gd.setVerticalSpacing(20);
        my_TJ_PlantPicItemsAdapter = new _TJ_PlantPicItemsAdapter(context, picList, R.layout.tj_list_items,
                new String[]{"itemsIcon"}, new int[]{R.id.itemsIcon});
        gd.setAdapter(my_TJ_PlantPicItemsAdapter);
        return convertView;
    }
}
