/*
 * Keeps the logged-in user's profile in the private "user" SharedPreferences, writing it with
 * initUserInfo and rebuilding it with getUserInfo under the same nine keys. gotologin sends the
 * user to the login screen and closes the screen that called it.
 */
package com.wellerel.sollera.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ab.activity.AbActivity;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.wellerel.sollera.activity.LoginActivity;
import com.wellerel.sollera.model.UserInfo;

/**
 * 用户工具类
 *
 */
public class UserUtil {
    private static String TAG="UserUtil";
	/**
	 * 初始化从服务器返回的用户信息到本地SharePreferences
	 * @param context
	 * @param userinfo
	 */
	public static void initUserInfo(Context context,UserInfo userinfo){
		// Changing any key here means changing the same key in getUserInfo, or that field reads
		// back as "".
		SharedPreferences sp = context.getSharedPreferences("user",Context.MODE_PRIVATE); 
       SharedPreferences.Editor editor = sp.edit();  
	   editor.putString("User_ID",userinfo.getUser_ID());
	   editor.putString("User_Account", userinfo.getUser_Account());
	   editor.putString("User_Pwd", userinfo.getUser_Pwd());
	   editor.putString("User_Name", userinfo.getUser_Name());
	   editor.putString("User_Sex", userinfo.getUser_Sex());
	   editor.putString("Title",userinfo.getTitle());
	   editor.putString("Email",userinfo.getEmail());
	   editor.putString("User_Type", userinfo.getUser_Type());
	   editor.putString("Pic", userinfo.getPic());
	   // 提交修改  
        editor.commit();       
        AbLogUtil.d(TAG,"初始化用户信息！");        
	}
	
	/**
	 * Before any initUserInfo call, this returns a UserInfo whose fields are all "", not null, so
	 * callers must check field values such as User_ID.
	 */
	public static UserInfo getUserInfo(Context context){
		UserInfo userinfo=new UserInfo();
		SharedPreferences mySharePerferences =context.getSharedPreferences("user",Context.MODE_PRIVATE);
		if (mySharePerferences == null){
			userinfo=null;
		}else{
			userinfo.setUser_ID(mySharePerferences.getString("User_ID","")); 
			userinfo.setUser_Account(mySharePerferences.getString("User_Account", ""));
			userinfo.setUser_Pwd(mySharePerferences.getString("User_Pwd",""));
			userinfo.setUser_Name(mySharePerferences.getString("User_Name",""));
			userinfo.setUser_Sex(mySharePerferences.getString("User_Sex", ""));
			userinfo.setTitle(mySharePerferences.getString("Title", ""));	
			userinfo.setEmail(mySharePerferences.getString("Email", ""));	
			userinfo.setUser_Type(mySharePerferences.getString("User_Type", ""));
			userinfo.setPic(mySharePerferences.getString("Pic", ""));
		}
		return userinfo;	
	}
	
	/**
	 * context must be an AbActivity, because it is cast to one to start LoginActivity and then to
	 * finish itself, so the calling screen closes.
	 */
	public static void gotologin(Context context){
		  AbToastUtil.showToast(context,"用户登录后才能执行相关操作！");	
	      Intent intent = new Intent();
	      intent.setClass(context,LoginActivity.class);
	      ((AbActivity)context).startActivity(intent);				
	      ((AbActivity)context).finish();
	}
	
}
