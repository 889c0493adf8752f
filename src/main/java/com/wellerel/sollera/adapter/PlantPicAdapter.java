/*
 * Shows each PicBean as a pic_item row whose SyncImageView loads the bean's URL; the base Adapter
 * supplies list and context, and a layout is inflated only when no recycled view is given.
 */
package com.wellerel.sollera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ab.adapter.Adapter;
import com.ab.image.SyncImageView;
import com.sollera.demo.R;
import com.wellerel.sollera.model.PicBean;

import java.util.List;

/**
 * 列表Adapter对象实现
 *
 */
public class PlantPicAdapter extends Adapter<PicBean>
{

    /**
     * 构造方法.
     */
    public PlantPicAdapter(Context context, List<PicBean> list)
    {
        super(context, list);
    }

    @Override
    protected View ourView(int position, View convertView, ViewGroup parent)
    {
        //获取该行对象
        final PicBean bean = list.get(position);

        //加载布局为一个视图
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.pic_item, null);
        }

        SyncImageView img = (SyncImageView) convertView.findViewById(R.id.pic_Img);
        // Backslashes are turned into forward slashes before loading, e.g. "a\b.jpg" becomes
        // "a/b.jpg".
        img.setImageUrl(bean.getUrl().replace("\\", "/"));
        return convertView;
    }
}
