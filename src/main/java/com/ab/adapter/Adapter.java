/*
 * Generic list adapter that keeps a context and a list, answers count, item and id from that list
 * by position, and hands each row's view building to the subclass's ourView.
 */
package com.ab.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表Adapter基类：子类只需实现ourView填充每一行
 */
public abstract class Adapter<T> extends BaseAdapter {

	protected Context context;
	/**
	 * Held by reference, so later edits to the caller's list show up once notifyDataSetChanged is
	 * called.
	 */
	protected List<T> list;

	public Adapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/** The id is the position, so click listeners may index the list with it. */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled convertView is passed through, so ourView decides whether to reuse or
		// inflate.
		return ourView(position, convertView, parent);
	}

	protected abstract View ourView(int position, View convertView, ViewGroup parent);
}
