/*
 * Lists locally held PlantBean records in map_item rows with a checkbox each; the row's second
 * name line asks the user to select the record and upload it. Selection state lives in a static
 * map from row position to Boolean. The constructor resets it to false for each position, each
 * checkbox click updates it, and each bind reads it back. Because the map is static, other code
 * can read the selection through getIsSelected, and creating another instance replaces the map.
 */
package com.wellerel.sollera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.sollera.demo.R;
import com.wellerel.sollera.model.PlantBean;
import com.wellerel.sollera.model.PlantPictures;

import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class PlantOfflineListAdapter extends BaseAdapter
{
    private static final String TAG = "PlantOfflineListAdapter";
    private LayoutInflater inflater;
    private List<PlantBean> plantlist;
    private Context context;
    /**
     * Static, so it is shared by every instance, and keyed by row position rather than by record,
     * so it lines up only with the list given to the latest constructor.
     */
    private static HashMap<Integer, Boolean> isSelected;
    private FinalBitmap mFinalBitmap = null;

    public PlantOfflineListAdapter(Context cxt, List<PlantBean> list)
    {
        this.plantlist = list;
        context = cxt;
        this.inflater = LayoutInflater.from(cxt);

        // The field starts null, so this block runs for each new adapter, with 70 by 70 limits.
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


        // 初始化数据
        isSelected = new HashMap<Integer, Boolean>();
        // Positions 0 to size-1 are all set to false; e.g. three records give {0=false, 1=false,
        // 2=false}.
        for (int i = 0; i < list.size(); i++)
        {
            //默认情况下，所有项目都为未选择的状态
            getIsSelected().put(i, false);
        }
    }

    @Override
    public int getCount()
    {
        return plantlist.size();
    }

    @Override
    public Object getItem(int position)
    {
        return plantlist.get(position);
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
            holder.txtDetail = (TextView) convertView.findViewById(R.id.txt_detail);
            holder.image = (ImageView) convertView.findViewById(R.id.info_img);
            holder.imgDetail = (ImageView) convertView.findViewById(R.id.img_detail);

            holder.cb = (CheckBox) convertView.findViewById(
                    R.id.checkBox1);



            // Attached once per inflated view. The listener reads the position from the checkbox
            // tag set on each bind, so it updates the row currently shown rather than the row the
            // view was created for.
            holder.cb.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    CheckBox cb = (CheckBox) v;
                    // the row position is kept in the checkbox tag, since views are recycled
                    int currentposition = (Integer) cb.getTag();
                    AbLogUtil.d(TAG, "当前位置 position=" + currentposition);
                    if (cb.isChecked())
                    {
                        getIsSelected().put(currentposition, true);
                    }
                    else
                    {
                        getIsSelected().put(currentposition, false);
                    }

                }
            });

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, whether or not the view is recycled, so the click listener sees the
        // current position.
        holder.cb.setTag(position);


        final PlantBean item = plantlist.get(position);
        holder.listNameCn.setText(item.getTitle());
        holder.listNamelating.setText("选择这条记录，点击上传！");
        // Only the first picture's small URL is shown; with no pictures the thumbnail is cleared
        // so a recycled row does not keep the previous image.
        List<PlantPictures> ppList = PlantPictures.getPlantPics(item.getPics());
        if (ppList.size() > 0)
        {
            mFinalBitmap.display(holder.image, ppList.get(0).getUrl_t());
        }
        else
        {
            holder.image.setImageDrawable(null);
        }

        // The detail image and text are hidden in this list, and the id, coordinate and distance
        // fields are left unset.
        holder.imgDetail.setVisibility(View.GONE);

        holder.txtDetail.setVisibility(View.GONE);

        AbLogUtil.d(TAG, "位置 position=" + position);

        // Restoring the checked state on each bind keeps a recycled checkbox from showing the
        // previous row's choice; the stored Boolean is unboxed, so the position must be a key set
        // by the constructor.
        holder.cb.setChecked(getIsSelected().get(position));

        return convertView;

    }


    class ViewHolder
    {
        private TextView listPlantId;
        private TextView listNameCn;
        private TextView listNamelating;
        private ImageView image;
        private TextView listLatitude;
        private TextView listLongitute;
        private TextView listDistance;
        private TextView txtDetail;
        private ImageView imgDetail;
        private CheckBox cb;

    }


    public static HashMap<Integer, Boolean> getIsSelected()
    {
        return isSelected;
    }

    /**
     * Replaces the map shared by all instances.
     */
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected)
    {
        PlantOfflineListAdapter.isSelected = isSelected;
    }

}
