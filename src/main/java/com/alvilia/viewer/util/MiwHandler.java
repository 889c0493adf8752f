package com.alvilia.viewer.util;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/////////////////////////////////////////////////////////////////////////////////////////
// 概 要 : 此程式的主要目的是提供Handler處理機制
// 使用方法 : 繼承MiwHandler類別，並實現 BuildData()及ShowData()方法即可
///////////////////////////////////////////////////////////////////////////////////////////

@SuppressLint("HandlerLeak")
public abstract class MiwHandler {
    // 調用此實體類別前，請先實例化此進度視窗類別：pgsRun = new ProgressDialog(this);
    public ProgressDialog Dialog;

    /// 說明 : 定義一個Handler，收到MesHandler的結果後，將資料顯示出來。
    ///        執行一個Thread，執行BulidData()，完成後發出MesHandler訊息。
    protected void miwHandler(Void... params) {
	// Dialog must be assigned before this call, otherwise show throws.
	Dialog.show();
	/*
	 * 宣告一Hanlder實體mHandler，用来处理子執行緒完成BuildData()後发送过来的讯息，将progressDialog关闭并显示资料
	 */
	final Handler mHandler = new Handler() {
	    public void handleMessage(Message msg) {
		// 824 is the only what value handled; it must match the value sent by the worker thread
		// below.
		if (msg.what == 824){
		    try{
			if (Dialog.isShowing())
			    Dialog.cancel();
			ShowData();
		    }catch (Exception e){
			e.printStackTrace();
		    }
		}
	    }
	};

	new Thread() {
	    public void run() {
		// The worker thread gets its own Looper; it is quit before loop below, so this thread
		// ends after BuildData finishes.
		Looper.prepare();

		try
		{
		    sleep(500);
		    BuildData(params);
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		}

		// Sent even when BuildData throws, so ShowData runs regardless of failure.
		Message m = new Message();
		m.what = 824;
		mHandler.sendMessage(m);
		Looper.myLooper().quit();
		Looper.loop();
	    }
	}.start();
    }

    /// 說明 : 此抽象方法是執行資料庫存取的程序，在背景執行緒中執行，
    ///        執行完後將發出訊息(what = 824)，由ShowData()顯示資料。
    public abstract void BuildData(Void... params);

    /// 說明 : 此抽象方法是填充資料的程序，當BuildData()將資料亦準備好後，
    ///       將會發出Message()訊息，此時將執行ShowData() 來顯示資料。
    public abstract void ShowData();
}
