/*
 * Callback pair the list adapter uses to build a row view once and then fill it for each item.
 */
package cn.zaltaren.android.listViewAdapter;

import android.view.View;

public  interface IListViewInitor {
	public View fillView(View view,Object obj,String type,int posi);

	/*initView(初始化要显示的控件)，注意 只对View进行初始化，需要对控件需要进行监听，可以在此进行但是不要对数据进行操作
	 *
	 */
	public View initView(View view,Object obj,String type,int position);
	
	
}
