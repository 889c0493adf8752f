/*
 * Shows PlantBean records in map_item rows, caching each row's child views in a ViewHolder tag and
 * loading thumbnails through a FinalBitmap instance. getView fills the plant id, coordinates, a
 * whole-number distance, a thumbnail, and either the identified names or placeholder texts. It
 * also wires the row's detail image to open PlantDetailActivity with the plant id. The map and
 * layout references passed to the constructor are stored but not read by the methods shown.
 */
package com.wellerel.sollera.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.sollera.demo.R;
import com.wellerel.sollera.activity.PlantDetailActivity;
import com.wellerel.sollera.model.PlantBean;
import com.wellerel.sollera.model.PlantPictures;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MapListAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private List<PlantBean> list;
    private FrameLayout linerMap;
    private LinearLayout linerList;
    private BaiduMap mBaiduMap;
    private Context context;
    private MapView mMapView;
    /**
     * Reassigned on every getView call, so afterwards it refers to the detail image of the row
     * bound last.
     */
    private ImageView imgDetail;
    private FinalBitmap mFinalBitmap = null;

    public MapListAdapter(Context context, List<PlantBean> list,
                          FrameLayout linerMap, LinearLayout linerList, BaiduMap mBaiduMap)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.linerMap = linerMap;
        this.linerList = linerList;
        this.mBaiduMap = mBaiduMap;

        // The field initialiser has already set mFinalBitmap to null, so this block runs for each
        // new adapter, giving every instance its own loader limited to 70 by 70 bitmaps.
        if (mFinalBitmap == null)
        {
            // 创建实例
            mFinalBitmap = FinalBitmap.create(context);

            // 配置加载中的图像（可选）
            mFinalBitmap.configLoadingImage(R.drawable.image_loading);

            // 配置加载失败的图像（可选）
            mFinalBitmap.configLoadfailImage(R.drawable.image_error);

            mFinalBitmap.configBitmapMaxHeight(70);
            mFinalBitmap.configBitmapMaxWidth(70);

        }

    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Delegates to List.get, so an out-of-range position throws.
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        // A new row inflates the layout once and stores its child views in the tag, so recycled
        // rows skip these findViewById lookups.
        if (convertView == null)
        {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.map_item, null);

            holder.listPlantId = (TextView) convertView.findViewById(R.id.listPlantId);
            holder.listNameCn = (TextView) convertView.findViewById(R.id.Namecn);
            holder.listNamelating = (TextView) convertView.findViewById(R.id.Namelating);
            holder.listLatitude = (TextView) convertView.findViewById(R.id.listLatitude);
            holder.listLongitute = (TextView) convertView.findViewById(R.id.listLongitute);
            holder.listDistance = (TextView) convertView.findViewById(R.id.listDistance);
            holder.image = (ImageView) convertView.findViewById(R.id.info_img);
            holder.cb = (CheckBox) convertView.findViewById(R.id.checkBox1);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // img_detail is not kept in the holder, so it is looked up on every bind.
        imgDetail = (ImageView) convertView.findViewById(R.id.img_detail);
        final PlantBean item = list.get(position);
        // The distance string must parse as a double; the value is then truncated toward zero,
        // e.g. "125.8" is shown as 125 followed by the unit suffix.
        double distince = Double.valueOf(item.getDistance());
        holder.listPlantId.setText(item.getPlantId());
        holder.listLatitude.setText(item.getLatitude());
        holder.listLongitute.setText(item.getLongitute());
        holder.listDistance.setText((int) distince + "米");


        // The checkbox in this shared layout is hidden here; PlantOfflineListAdapter uses the same
        // layout with selection shown.
        holder.cb.setVisibility(View.GONE);


        // Only the first picture's small URL is displayed. With no pictures the ImageView is
        // cleared, so a recycled row does not keep the previous plant's thumbnail.
        List<PlantPictures> ppList = PlantPictures.getPlantPics(item.getPics());
        if (ppList.size() > 0)
        {
            mFinalBitmap.display(holder.image, ppList.get(0).getUrl_t());
        }
        else
        {
            holder.image.setImageDrawable(null);
        }

        // Any identify state containing the character 1 counts as identified; null or any other
        // value shows the fixed placeholder texts.
        if (item.getIdentifyState() != null && item.getIdentifyState().contains("1"))
        {
            holder.listNameCn.setText(item.getCHS_NAME());
            holder.listNamelating.setText(item.getL_NAME());
        }
        else
        {
            holder.listNameCn.setText("未鉴定");
            holder.listNamelating.setText("点击详细，帮助鉴定一下吧！");
        }

        // A new listener replaces the previous one on each bind, and the captured final item makes
        // the click open the plant currently bound to the row.
        imgDetail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                Intent intent = new Intent();
                intent.setClass(context, PlantDetailActivity.class);

                Bundle bundleSimple = new Bundle();
                // The plant id is passed as a string extra under the key plantId.
                bundleSimple.putString("plantId", item.getPlantId());
                intent.putExtras(bundleSimple);
                context.startActivity(intent);
            }

        });


        return convertView;

    }


    /**
     * Inner holder that stores the child views found once per inflated row; the image, listNameCn
     * and listNamelating fields are refreshed on every bind.
     */
    class ViewHolder
    {
        private TextView listPlantId;
        private TextView listNameCn;
        private TextView listNamelating;
        private ImageView image;
        private TextView listLatitude;
        private TextView listLongitute;
        private TextView listDistance;
        private CheckBox cb;


    }

}
