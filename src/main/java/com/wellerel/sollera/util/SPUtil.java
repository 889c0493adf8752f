/*
 * Stores, reads and removes strings in the private user_info preferences file; every call first
 * reloads the shared static handle from the Context it is given.
 */
package com.wellerel.sollera.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ab.util.AbStrUtil;

public class SPUtil {

	private static SharedPreferences sp;

	// 数据存放的名字
	private static void init(Context context){
		sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	} 

	// 存放数据
	public static void putData(Context context, String name, String value){
		// 如果传进来的值是空的直接直接返回所以不需要存储数据
		if(AbStrUtil.isEmpty(value)){ 
			return;
		}
		init(context);
		sp.edit().putString(name, value).commit();
	}

	// 获取数据
	public static String getData(Context context, String name){
		init(context);
		return sp.getString(name, null);
	}

	// 删除数据
	public static void deleteData(Context context, String name){
		init(context);
		sp.edit().remove(name).commit();
	}

}
