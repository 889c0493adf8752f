/*
 * Reads the installed package's version name and version code through the package manager.
 */
package com.alvilia.viewer.db;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed version, read from the package info.
 */
public class Config {

	public static String getVerName(Context context) {
		// Stays "" when the package lookup fails.
		String verName = "";
		try {
			verName = getPackageInfo(context).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return verName;
	}

	public static int getVerCode(Context context) {
		// Stays -1 when the package lookup fails, which no installed version code can be confused
		// with.
		int verCode = -1;
		try {
			verCode = getPackageInfo(context).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return verCode;
	}

	private static PackageInfo getPackageInfo(Context context)
			throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0);
	}
}
