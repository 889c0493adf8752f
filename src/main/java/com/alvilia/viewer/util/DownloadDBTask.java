/*
 * Runs a background job chosen by a mode string while a non-cancelable progress dialog is shown,
 * then dismisses the dialog and sends message 0x50 to an optional Handler. The constructor shows
 * the dialog right away, before execute is called. In mode "initDB" the worker runs three DBUtil
 * loads in order. In mode "do" it only sleeps two seconds, and afterwards a toast says the data is
 * already current.
 */
package com.alvilia.viewer.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

/*
 * 数据加载任务：后台初始化数据库，完成后通过Handler通知
 */
public class DownloadDBTask extends AsyncTask<String, Integer, String> {
	final private int MSG_INIT_FINISH=0x50;
	
	Context context;
	ProgressDialog pdialog;
 
	String meath="";
	Handler handler = null;

	public DownloadDBTask(Context context,String messageTitl, String meath,Handler handler) {
		this.context = context;
		this.meath = meath;
		this.handler=handler;
		pdialog = new ProgressDialog(context, 0);
		pdialog.setTitle(messageTitl);
		pdialog.setCancelable(false);
		
		android.view.WindowManager.LayoutParams lp = pdialog.getWindow().getAttributes(); 
	    lp.alpha = 0.7f;
	    pdialog.show();  
		
	}

	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			if ("initDB".equals(meath)) {
				DBUtil.initDataBase(context);
				DBUtil.getPlantList(context);
				DBUtil.getTalkList(context);
			}
			if("".equals(meath)){
			}
			if("do".equals(meath)){
				Thread.sleep(2000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {	
	}

	//执行完后执行
	@Override
	protected void onPostExecute(String sResponse) {
		pdialog.dismiss();
		if (handler != null)
			handler.sendEmptyMessage(MSG_INIT_FINISH);
		if("do".equals(meath)){
			Toast.makeText(context, "已经是最新数据，无需更新",Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

}
