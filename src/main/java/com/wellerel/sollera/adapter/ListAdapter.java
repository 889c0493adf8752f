/*
 * Binds rows of a generic data list through the abstract initView, and supplies row views in one
 * of two ways chosen by isLocCache. In the default mode, getView reuses the convertView that the
 * list passes in. In the cached mode, it ignores convertView and keeps its own views in
 * cacheViewList, indexed by position. Each view carries a BaseHolder tag that records the position
 * it was last bound to. That record lets the cached mode skip rebinding, and lets setDataList
 * force a rebind by resetting it to -1.
 */
package com.wellerel.sollera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListAdapter<T> extends BaseAdapter
{

    /**
     * Read directly by getCount and getItem, so changes made to this list by its owner show up on
     * the next call.
     */
    List<T> dataList;
    Context mContext;
    public int mLayoutId;
    LayoutInflater mInflater;
    /**
     * Holds the last element returned by getItem.
     */
    T item;
    /**
     * In the cached mode, each position below this value gets its own view; higher positions reuse
     * views from tempCacheViewList.
     */
    public final int MAX_VIEW_CACHE_NUM = 30;
    boolean isLocCache = false;
    private ArrayList<View> cacheViewList = new ArrayList<View>();
    /**
     * Receives the cached views for positions 1 and up as they are created; it serves positions at
     * or beyond MAX_VIEW_CACHE_NUM.
     */
    private ArrayList<View> tempCacheViewList = new ArrayList<View>();
    String tag = "";

    public ListAdapter(List<T> dataList, Context context, int layoutId)
    {
        this.dataList = dataList;
        this.mContext = context;
        this.mLayoutId = layoutId;
        mInflater = LayoutInflater.from(mContext);
    }

    public boolean isLocCache()
    {
        return isLocCache;
    }

    public ArrayList<View> getCacheViewList()
    {
        return cacheViewList;
    }

    public void setCacheViewList(ArrayList<View> cacheViewList)
    {
        this.cacheViewList = cacheViewList;
    }

    public void setLocCache(boolean isLocCache)
    {
        this.isLocCache = isLocCache;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public int getCount()
    {
        return dataList.size();
    }

    /**
     * Returns null instead of throwing when position is at or past the end of the list.
     */
    public T getItem(int position)
    {
        T result;
        if (position >= dataList.size())
        {
            result = null;
        }
        else
        {
            item = dataList.get(position);
            result = item;
        }

        return result;
    }

    public long getItemId(int position)
    {

        return position;
    }

    public List<T> getDataList()
    {

        return dataList;
    }


    public void setDataList(List<T> dataList)
    {
        // Setting every cached holder to -1 makes the next locCacheGetView call for that position
        // fail the h.position == pos check, so it calls initView with the new data.
        if (this.isLocCache)
        {
            synchronized (cacheViewList)
            {
                for (View v : cacheViewList)
                {
                    BaseHolder h = (BaseHolder) v.getTag();
                    h.position = -1;
                }
            }
        }

        this.dataList = dataList;

    }

    View locCacheGetView(int pos, View contentView, ViewGroup parent)
    {
        synchronized (cacheViewList)
        {
            BaseHolder h;
            View contentView1 = null;
            if (pos < MAX_VIEW_CACHE_NUM)
            {
                // The view at index pos is reused only if the list already has that many entries.
                if (cacheViewList.size() > pos)
                {
                    contentView1 = cacheViewList.get(pos);
                }
                if (contentView1 != null)
                {
                    h = (BaseHolder) contentView1.getTag();
                    // The view is already bound to this position, so initView is skipped; this is
                    // why setDataList has to reset the stored positions.
                    if (h.position == pos)
                    {
                        return contentView1;
                    }
                    initView(pos, contentView1);
                    h.position = pos;
                    return contentView1;
                }
                else
                {
                    // This is the first request for this position, so a view is inflated, bound,
                    // tagged and appended; a later get(pos) expects it at index pos.
                    contentView1 = mInflater.inflate(mLayoutId, null);
                    if (contentView1 == null)
                        throw new NullPointerException();
                    initView(pos, contentView1);
                    {
                        if (contentView1.getTag() == null)
                        {
                            h = new BaseHolder();
                            h.position = pos;
                            contentView1.setTag(h);
                        }
                        else
                        {
                            h = (BaseHolder) contentView1.getTag();
                            h.position = pos;
                        }
                        cacheViewList.add(contentView1);
                        // The view for position 0 is never added to the overflow list, so it is
                        // never rebound to a higher position.
                        if (pos > 0)
                            tempCacheViewList.add(contentView1);
                    }

                }
            }
            else
            {
                // Example: with the limit of 30, pos 30 maps to index 30 % 29 = 1 and pos 58 maps
                // to index 0, so overflow positions cycle over the first 29 views in
                // tempCacheViewList.
                int index = pos % (MAX_VIEW_CACHE_NUM - 1);
                contentView1 = tempCacheViewList.get(index);
                h = (BaseHolder) contentView1.getTag();
                h.position = pos;
                initView(pos, contentView1);
            }

            return contentView1;

        }
    }


    /**
     * Standard recycling path. initView runs before the holder tag is set, so on a freshly
     * inflated view initView sees a null tag unless it sets one itself.
     */
    View noLocCacheGetView(int pos, View contentView, ViewGroup parent)
    {

        if (contentView != null)
        {
            initView(pos, contentView);
        }
        else
        {
            contentView = mInflater.inflate(mLayoutId, null);
            initView(pos, contentView);
        }

        BaseHolder h;
        if (contentView.getTag() == null)
        {
            h = new BaseHolder();
            h.position = pos;
            contentView.setTag(h);
        }
        else
        {
            h = (BaseHolder) contentView.getTag();
            h.position = pos;
        }

        return contentView;
    }

    @Override
    public View getView(int pos, View contentView, ViewGroup parent)
    {
        if (isLocCache)
        {
            return locCacheGetView(pos, contentView, parent);
        }
        else
        {
            return noLocCacheGetView(pos, contentView, parent);
        }

    }

    /**
     * Only cacheViewList is emptied; tempCacheViewList keeps its views.
     */
    public void clearCache()
    {
        cacheViewList.clear();

    }

    public static class BaseHolder
    {
        public int position;
    }

    /**
     * Fills contentView for the item at pos. In the cached mode the view may previously have been
     * bound to another position.
     */
    public abstract void initView(int pos, View contentView);

}
