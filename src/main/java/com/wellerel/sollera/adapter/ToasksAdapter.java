/*
 * Renders each TalksBean comment as a talks_item row, showing the commenter's name followed by a
 * colon and then the comment text, and inflating a layout only when the list gives no recycled
 * view.
 */
package com.wellerel.sollera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.adapter.Adapter;
import com.sollera.demo.R;
import com.wellerel.sollera.model.TalksBean;

import java.util.List;

/**
 * 列表Adapter对象实现
 *
 */
public class ToasksAdapter extends Adapter<TalksBean>
{

    /**
     * 构造方法.
     *
     */
    public ToasksAdapter(Context context, List<TalksBean> list)
    {
        super(context, list);
    }

    @Override
    protected View ourView(int position, View convertView, ViewGroup parent)
    {
        //获取该行对象
        final TalksBean bean = list.get(position);

        //加载布局为一个视图
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.talks_item, null);
        }

        //在view视图中查找id
        TextView tv_Name = (TextView) convertView.findViewById(R.id.talsk_name);
        TextView tv_Content = (TextView) convertView.findViewById(R.id.talsk_content);

        //填充数据
        /* 替换姓名中的乱码*/
        tv_Name.setText(bean.getIdentifyMan().replace("??", "")+":");
        // The content loses every single "?", while the name above loses only "??" pairs; e.g.
        // "a??b?" becomes "ab?" as a name and "ab" as content.
        tv_Content.setText(bean.getIdentifyContent().replace("?",""));
        return convertView;
    }
}
