/*
 * Tracks the device's latitude and longitude through the Android GPS provider. The constructor
 * builds a location listener and a GPS status listener, then registers them at once. If GPS is off
 * it only shows a toast; otherwise it seeds the coordinates from the best provider's last known
 * location and asks for GPS updates every 1000 ms or 10 m. Every location callback goes through
 * updateGpsData, which ignores null, so the getters return the last non-null fix, or 0 before any.
 * removeGpsStatus unregisters both listeners and drops the manager, and nothing in this class
 * registers them again.
 */
package com.wellerel.sollera.util;

import android.content.Context;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;

import java.util.Iterator;

public class GpsUtil 
{
	
	private static final String TAG ="GpsUtil";
	
	public LocationManager lm;
	/**
	 * 0 until the first non-null location is stored.
	 */
	private double latitude = 0;
	private double longitude = 0;
	private LocationListener locationListener;
	GpsStatus.Listener listener;
	private Context context;
	
	
	public GpsUtil(Context ctx)
	{
		this.context =ctx;
		this.locationListener = new LocationListener() 
		{			
			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) 
			{
				//定位提供者状态改变
				switch(status)
				{
					//GPS状态为可见时
					case LocationProvider.AVAILABLE:		
						AbLogUtil.d(TAG, "当前GPS状态为可见状态");
						break;
					//GPS状态为服务区外时
					case LocationProvider.OUT_OF_SERVICE:
						AbLogUtil.d(TAG, "当前GPS状态为服务区外状态");
						break;
					//GPS状态为暂停服务时
					case LocationProvider.TEMPORARILY_UNAVAILABLE:
						AbLogUtil.d(TAG, "当前GPS状态为暂停服务状态");
						break;
				}
			}
			
			@Override
			public void onProviderEnabled(String provider) 
			{
				//定位提供者可用
				//A provider is enabled by a user using settings			
				Location location = lm.getLastKnownLocation(provider);
				updateGpsData(location);	//读取数据
			}

			// Passing null leaves the stored coordinates unchanged, so switching the provider off
			// keeps the last fix.
			@Override
			public void onProviderDisabled(String provider)
			{
				//定位提供者不可用
				//A provider is disabled by a user using settings
				updateGpsData(null);
			}
			@Override
			public void onLocationChanged(Location location)
			{
				updateGpsData(location);	//读取数据
				AbLogUtil.d(TAG, "时间：" + location.getTime());
				AbLogUtil.d(TAG, "经度：" + location.getLongitude());
				AbLogUtil.d(TAG, "纬度：" + location.getLatitude());
				AbLogUtil.d(TAG, "海拔：" + location.getAltitude());
			}
		};
		
		
		listener = new GpsStatus.Listener()
		{
			@Override
			public void onGpsStatusChanged(int event)
			{
				switch (event)
				{
					//第一次定位  
					case GpsStatus.GPS_EVENT_FIRST_FIX:
						AbLogUtil.d(TAG, "第一次定位");
						break;
					//卫星状态改变
					case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
						AbLogUtil.d(TAG, "卫星状态改变");
						//获取当前卫星状态
						GpsStatus gpsStatus = lm.getGpsStatus(null);
						//获取卫星颗数的默认最大值
						int maxSatellites = gpsStatus.getMaxSatellites();
						//创建一个迭代器Iterator保存所有卫星
						Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
						int count = 0;
						// Counts entries from getSatellites, stopping once the count passes
						// maxSatellites; the total is only logged, not stored.
						while (iters.hasNext() && count <= maxSatellites) 
						{
							iters.next();
							count++;
						}
						System.out.println("搜索到："+ count + "颗卫星");
						AbLogUtil.d(TAG, "搜索到：" + count + "颗卫星");
						break;			
					//定位启动  
					case GpsStatus.GPS_EVENT_STARTED:
						AbLogUtil.d(TAG, "定位启动");
						break;
					//定位结束
					case GpsStatus.GPS_EVENT_STOPPED:
						AbLogUtil.d(TAG, "定位结束");
						break;
				}
			}
		};
		registerGPS();
	}
		
	//获取经度
	public double getLongitude()
	{
		return longitude;
	}
	
	//获取纬度
	public double getLatitude()
	{
		return latitude;
	}
	
	//关闭GPS
	public void removeGpsStatus()
	{
		// A second call does nothing, because lm is null after the first.
		if (lm != null) 
		{	
			lm.removeGpsStatusListener(listener);
			lm.removeUpdates(locationListener);
		    lm = null;
		    listener = null;
			locationListener = null;
			AbLogUtil.d(TAG, "关闭GPS listener！");
		}
	}
	
	//注册GPS
	private void registerGPS()
	{	
		//获取GPS服务
		lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);	
		//判断GPS是否启动
		if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
			// With GPS off nothing is registered, yet lm stays set, so removeGpsStatus still runs
			// its removal calls later.
			AbToastUtil.showToast(context,"请系统设置中开启GPS！");	
		}
		else
		{	
			// The best enabled provider matching getCriteria may differ from GPS, so the first
			// coordinates can come from another provider while later updates come only from
			// GPS_PROVIDER.
			String bestProvider = lm.getBestProvider(getCriteria(), true);
	    
			//获取最新的位置信息
			Location location = lm.getLastKnownLocation(bestProvider);
			updateGpsData(location);
			
			//Adds a GPS status listener
			//monitor the status of the GPS while it is looking for a fix
			lm.addGpsStatusListener(listener);	
			
			//Register for location updates using the GPS provider
			//LocationListener listener:a LocationListener whose onLocationChanged(Location) method will be called for each location update
	        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER,1000,10, locationListener);	        
		}
	}
	
	private Criteria getCriteria()
	{
		// Asks for fine accuracy at low power, with no cost, speed, bearing or altitude; this only
		// steers the initial provider choice in registerGPS.
		Criteria criteria = new Criteria();
		//设置定位精确度
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		//设置是否要求速度
		criteria.setSpeedRequired(false);
		// 设置是否允许运营商收费
		criteria.setCostAllowed(false);
		//设置是否需要方位信息
		criteria.setBearingRequired(false);
		//设置是否需要海拔信息
		criteria.setAltitudeRequired(false);
		// 设置对电源的需求
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		return criteria;
	}
	
	/**
	 * Overwrites both coordinates from one location, so latitude and longitude always come from
	 * the same fix.
	 */
	private void updateGpsData(Location location)
	{	
		//判断获取的位置信息是否为空
		if (location != null)
		{
			longitude = location.getLongitude();
			latitude = location.getLatitude();
		}
	}
}
