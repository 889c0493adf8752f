/*
 * Reads and writes boolean values in one private preferences file named by the caller.
 */
package com.alvilia.viewer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean settings kept in one named preferences file.
 */
public class SPUtil {
	private SharedPreferences sp;

	public SPUtil(Context context, String file) {
		sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public boolean getValue(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void setValue(String key, boolean value) {
		// commit writes synchronously before returning.
		sp.edit().putBoolean(key, value).commit();
	}
}
