/*
 * Caches a PlantBean list and the last known coordinates in two private SharedPreferences files.
 * The list is saved as one JSON string per entry under Status_0, Status_1 and so on, with the
 * count under Status_size. Loading reads the count and rebuilds the list in that order.
 * Coordinates are saved only when neither is zero, and they load with fixed defaults when nothing
 * was saved.
 */
package com.wellerel.sollera.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ab.util.AbLogUtil;
import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.wellerel.sollera.model.PlantBean;

import java.util.List;

public class CacheUtil 
{
	private static String TAG = "CacheUtil";
	
	/**************************************************************
	 *                     Plant状态：联网请求结果
	 **************************************************************/
	public static boolean savePlantBeanList(Context context, List<PlantBean> ls) 
	{
		if (ls != null) 
		{
			SharedPreferences sp = context.getSharedPreferences("solleraCache", Context.MODE_PRIVATE);
			boolean res = false;
			SharedPreferences.Editor mEdit1 = sp.edit();
			// At commit, Editor.clear is applied before any puts, whatever the call order, so the
			// count written here survives the clear and all stale Status_ entries are dropped.
			mEdit1.putInt("Status_size", ls.size());	//保存列表长度
			mEdit1.clear();
			for(int i = 0;i < ls.size(); i++) 
			{
				mEdit1.remove("Status_" + i);
				mEdit1.putString("Status_" + i, JSON.toJSONString(ls.get(i)));
			}
			AbLogUtil.d(TAG, "缓存列表信息!");
			res = mEdit1.commit();
			return res;
		}
		return false;
	}

	public static List<PlantBean> loadPlantBeanList(Context context) 
	{
		SharedPreferences mySharePerferences = context.getSharedPreferences("solleraCache", Context.MODE_PRIVATE);
		int size = mySharePerferences.getInt("Status_size", 0);
		if(size > 0) 
		{
			String dat = mySharePerferences.getString("Status_0", null);
			// Wrapping a lone object in brackets lets parseArray return a list that later entries
			// are appended to; with size 3, Status_0 yields one bean and Status_1 and Status_2
			// bring it to three.
			if(dat.indexOf("[") != 0) 
			{
				AbLogUtil.d(TAG, "i=0 , data=" + dat) ;
				dat = "[" + dat + "]";
			}
			List<PlantBean> ls = JSON.parseArray(dat,PlantBean.class);
			for(int i = 1;i < size; i++) 
			{
				dat = mySharePerferences.getString("Status_" + i, null);
				AbLogUtil.d(TAG, "i=" + i + " , data="+dat);
				PlantBean stat = JSON.parseObject(dat, PlantBean.class);
				ls.add(stat);
			}
			return ls;
		}
		// Returns null, not an empty list, when nothing was cached.
		return null;
	}
	
	public static boolean saveLatLonData(Context context, double mlatitude, double mlongitude) 
	{
		if ((0d != mlatitude) && (0d != mlongitude)) 
		{
			SharedPreferences sp = context.getSharedPreferences("ifloralonlat", Context.MODE_PRIVATE);
			boolean res = false;
			SharedPreferences.Editor mEdit1 = sp.edit();
			mEdit1.clear();
			// Stored as float, which keeps about seven significant digits, so the loaded value can
			// differ slightly from the double passed in.
			mEdit1.putFloat("last_latitude", (float)mlatitude);
			mEdit1.putFloat("last_longitude", (float)mlongitude);
			AbLogUtil.d(TAG, "缓存位置信息，latitude="+mlatitude +" , longitude="+mlongitude);
			res = mEdit1.commit();
			return res;
		}
		return false;
	}
	
	public static LatLng LoadLastLatLonData(Context context) 
	{
		SharedPreferences mySharePerferences = context.getSharedPreferences("ifloralonlat", Context.MODE_PRIVATE);
		return new LatLng(mySharePerferences.getFloat("last_latitude", 25.137777f),
			               mySharePerferences.getFloat("last_longitude", 102.742775f));
	}
	
}
