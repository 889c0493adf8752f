/*
 * Static checks on the active network through ConnectivityManager. CheckNet and both note_Intent
 * forms return whether a network is usable and toast when it is not, and note_Intent also suggests
 * wifi. is3G and isWifi only classify the active network by type. net_notice combines CheckNet and
 * is3G, and getDeviceId reads the telephony device id.
 */
package com.alvilia.viewer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

public class NetUtil {
    /**
     * Returns true only when an active network exists, reports connected and is in state
     * CONNECTED. Every other path, including an exception, falls through to the toast and returns
     * false.
     */
    public static boolean CheckNet(Context cx) {
	boolean bCheck = false;
	try {
	    ConnectivityManager connectivity = (ConnectivityManager) cx
		    .getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (connectivity != null) {
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
		    if (info.getState() == NetworkInfo.State.CONNECTED) {
			return true;
		    }
		}
	    }
	} catch (Exception e) {
	    Log.v("error", e.toString());
	}

	Toast.makeText(cx.getApplicationContext(), "当前网络不可用,请选择其它网络！",
		Toast.LENGTH_SHORT).show();
	return bCheck;
    }

    /**
     * True for any active network of mobile type, whatever its generation; no active network gives
     * false.
     */
    public static boolean is3G(Context cx) {
	ConnectivityManager cm = (ConnectivityManager) cx
		.getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo networkINfo = cm.getActiveNetworkInfo();
	if (networkINfo != null
		&& networkINfo.getType() == ConnectivityManager.TYPE_MOBILE) {
	    return true;
	}
	return false;

    }

    public static boolean isWifi(Context cx) {
	ConnectivityManager cm = (ConnectivityManager) cx
		.getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo networkINfo = cm.getActiveNetworkInfo();
	if (networkINfo != null
		&& networkINfo.getType() == ConnectivityManager.TYPE_WIFI) {
	    return true;
	}
	return false;
    }

    /**
     * Returns false with a toast when there is no active network or it is unavailable. Otherwise
     * it returns true, and only toasts a wifi suggestion when wifi is neither connected nor
     * connecting.
     */
    public static boolean note_Intent(Context cx) {
	boolean bRet = true;
	ConnectivityManager con = (ConnectivityManager) cx
		.getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo networkinfo = con.getActiveNetworkInfo();
	if (networkinfo == null || !networkinfo.isAvailable()) {
	    Toast.makeText(cx.getApplicationContext(), "当前网络不可用,请检查！",
		    Toast.LENGTH_SHORT).show();
	    bRet = false;
	} else {
	    // getNetworkInfo returns null on a device without wifi.
	    NetworkInfo wifiInfo = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    boolean wifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
	    if (!wifi) {
		Toast.makeText(cx.getApplicationContext(), "建议您使用WIFI以减少流量！",
			Toast.LENGTH_SHORT).show();
	    }
	}
	return bRet;

    }
    
    /**
     * Works like the one-argument form, but the no-network toast shows the caller's text.
     */
    public static boolean note_Intent(Context cx,String ToastTxt){
		boolean bRet=true;
		ConnectivityManager con = (ConnectivityManager) cx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = con.getActiveNetworkInfo();
		if (networkinfo == null || !networkinfo.isAvailable()) {
		    Toast.makeText(cx.getApplicationContext(), ToastTxt,Toast.LENGTH_SHORT).show();
		    bRet = false;
		}else {
			NetworkInfo wifiInfo = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			boolean wifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
				if (!wifi) {
				    Toast.makeText(cx.getApplicationContext(), "建议您使用WIFI以减少流量！",Toast.LENGTH_SHORT).show();
				} 
		}
		
		return bRet;
	    
	}
    
	public static String getDeviceId(Context cx) {
		
    	TelephonyManager tm = (TelephonyManager) cx
    			.getSystemService(Context.TELEPHONY_SERVICE);
    	return tm.getDeviceId();
    	
    	
    }
    
    /**
     * With no network the user may see two toasts, CheckNet's and this one. The result depends
     * only on CheckNet, not on is3G.
     */
    public static boolean net_notice(Context cx) {
    	boolean bRet = true;
    	if (!CheckNet(cx)) {
    	    Toast.makeText(cx, "当前无网络连接，请检查后重试！", Toast.LENGTH_SHORT)
    		    .show();
    	    bRet = false;
    	}
    	if (is3G(cx)) {
    	    Toast.makeText(cx, "你正在使用移动网络上传数据，建议您使用WIFI以减少流量！",
    		    Toast.LENGTH_SHORT).show();
    	}
    	return bRet;
        }
}
