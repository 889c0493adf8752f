/*
 * Connects any List to an Android list widget by handing row creation and row filling to an
 * IListViewInitor. Each call passes the item, its position and the fixed method string given at
 * construction as the type argument.
 */
package cn.zaltaren.android.listViewAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class ListViewAdapter extends BaseAdapter{
	
	IListViewInitor init;
	private List<?> list;
	private String method="";

	public ListViewAdapter(IListViewInitor init, List<?> list,String method) {
		super();
		this.init = init;
		this.list = list;
		this.method=method;
	}

	@Override
	public final synchronized int getCount() {
		return list.size();
	}

	@Override
	public final synchronized Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public final synchronized long getItemId(int position) {
		// The position is used as the id, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public  View getView(int position, View convertView, ViewGroup parent) {
	
		synchronized (this){
			// A null convertView means no recycled row is available, so initView builds one. A
			// recycled row skips initView and only goes through fillView, so fillView must set
			// every shown value again.
			if(convertView == null){
				convertView = init.initView(convertView, list.get(position),method, position);
			}
			// This lock is on the same object already held, so it is simply re-entered and adds no
			// further exclusion.
			synchronized (this) {
				convertView = init.fillView(convertView, list.get(position),method, position);
			}
		
		}
		
		return convertView;
	}
}
