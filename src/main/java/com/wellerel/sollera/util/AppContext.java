package com.wellerel.sollera.util;

import android.app.Application;

import java.util.Date;

/**
 * The application: gives GElfSettings its instance on start, and keeps the last location fix
 * (AddressFragment writes it) for the distances shown in the lists.
 */
public class AppContext extends Application {
	/**
	 * Written from outside this class; getDistance and sendFind read whatever the last fix left
	 * here.
	 */
	public static double latitude;
	public static double longitude;

	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs before any activity is created, so this instance is set up
		// first.
		GElfSettings.initInstans(this);
	}

	/**
	 * Distance from the last fix to the given point, e.g. "850米" or "1.2公里".
	 */
	public static String getDistance(double lat, double lon) {
		double dLat = Math.toRadians(lat - latitude);
		double dLon = Math.toRadians(lon - longitude);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(lat))
				* Math.sin(dLon / 2) * Math.sin(dLon / 2);
		// Haversine distance in metres with a 6371 km radius; 0.01° of latitude gives about 1112
		// m, shown as "1.1公里".
		double m = 2 * 6371000 * Math.asin(Math.sqrt(a));
		if (m < 1000) {
			// Below 1000 m the metres are truncated, e.g. 850.9 gives "850米".
			return (int) m + "米";
		}
		return String.format("%.1f公里", m / 1000);
	}

	/**
	 * Time since the given date, e.g. "30秒前", "5分钟前", "3小时前", "2天前".
	 */
	public static String getTimeSpan(Date date) {
		// A future date is clamped to 0, giving "0秒前"; 7200 s gives "2小时前".
		long s = Math.max(0, (System.currentTimeMillis() - date.getTime()) / 1000);
		if (s < 60) {
			return s + "秒前";
		}
		if (s < 3600) {
			return s / 60 + "分钟前";
		}
		if (s < 86400) {
			return s / 3600 + "小时前";
		}
		return s / 86400 + "天前";
	}
}
