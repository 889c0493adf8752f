/*
 * Keeps app settings in several private SharedPreferences files behind one shared instance, and
 * checks network state and free external storage. initInstans must run before getInstans, which
 * returns null until then. The instance's Context serves every preference and system-service
 * lookup. Each getter or setter reopens its file, reads one key with a fixed default or writes one
 * key and commits synchronously, so values persist at once and nothing but the encrypt-and-zip
 * flag is held in memory. Static fields hold service parameters, the endpoint and a shared
 * location object.
 */
package com.wellerel.sollera.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;

import com.baidu.location.BDLocation;

public class GElfSettings {
    final String TAG= "GElfSettings";

    /*********************************************************************
     *       		服务器WebService常量：参数 
     *********************************************************************/
	public static String broadcast_talk = "params_broadcast_talk";
	public static String my_plant = "1";
	public static String no_identify_photo ="2";
	public static String yes_identify_photo ="3";
	
	
	/*********************************************************************
	 *       		服务器WebService常量：命名空间  + 服务器地址
	 *********************************************************************/
	public static String nameSpace = "http://soap-service.example/";
	/**
	 * Read once when the class loads: the sollera.serviceUrl system property wins if set,
	 * otherwise the built-in endpoint is used; setting the property afterwards has no effect
	 * unless this field is reassigned.
	 */
	public static String serviceUrl = System.getProperty("sollera.serviceUrl", "http://203.0.113.10:8028/WebService/Zhiwy_Photo_Interface.asmx?wsdl");
	
	/*********************************************************************
     *       		数据库更新间隔
     *********************************************************************/
	public static final String PLANT_UPDATE_SETTING = "plant_update_setting";
    public static final String TALK_UPDATE_SETTING = "talk_update_setting";
    public static final String LOGIN_INFO = "LOGIN_INFO";
    /**
     * Null until initInstans runs; each later initInstans call replaces it, while references
     * already handed out keep the old instance.
     */
    private static GElfSettings instans = null;
    /**
     * These key strings are what is stored on disk, so renaming one orphans values already saved
     * under the old name.
     */
    public static final String plant_update_time = "plant_update_time";
    public static final String talk_update_time = "talk_update_time";
    public static final String login_name = "login_name";
    public static final String login_pass = "login_pass";
    public static final String login_phone = "login_phone";
    public static final String login_state = "login_state";
    public static final String cache_latitude = "cache_latitude";
    public static final String cache_longitude = "cache_longitude";
    
    /**
     * The stored key is spelled konw_stragety; keep that spelling or existing answers read back as
     * false.
     */
    final String spf_know_stragety = "konw_stragety";

    /**
     * Held only in memory and never written to preferences, so every new instance starts with
     * false.
     */
    boolean isSencryptAndZip = false;
    /**
     * One static location object shared by all code; it starts as a freshly constructed BDLocation
     * until it is replaced or updated.
     */
    public static BDLocation globalLocation = new BDLocation();
    public static final double distance = 50000.0;
    

    Context mContext;

    public static final String SETTING_PREFERENCE = "gelf_settings";
	
    public static final String CACHE_LOCATION = "cache_location";
    static final String AUTO_SHARE = "auto_share";

	final String BG_DOWNLOAD_SWITCH = "bg_download_switch";
	static final String SERVER_VERSION ="server_version";
	public static final String CLIENT_DOWNLOAD_URL = "client_url";

    /**
     * Private, so only initInstans creates instances.
     */
    private GElfSettings(Context ctx) {
        mContext = ctx;
    }

    public static GElfSettings getInstans(){
        return instans;
    }

    public static void initInstans(Context ctx){
        instans = new GElfSettings(ctx);
    }

    public void init(){

        mContext.getAssets();

    }

    public boolean isSencryptAndZip() {
        return isSencryptAndZip;
    }
    public void setSencryptAndZip(boolean isSencryptAndZip) {
        this.isSencryptAndZip = isSencryptAndZip;
    }
    
    /**
     * Returns an empty string when no update time has been stored.
     */
    public String getPlantUpdateTime() {
    	SharedPreferences lg = mContext.getSharedPreferences(PLANT_UPDATE_SETTING, Context.MODE_PRIVATE);
    	return lg.getString(plant_update_time, "");
    }
    
	public void setPlantUpdateTime(String time) {
		SharedPreferences lg = mContext.getSharedPreferences(PLANT_UPDATE_SETTING, Context.MODE_PRIVATE);
		// commit writes to disk synchronously on the calling thread; every setter in this class
		// does the same.
		lg.edit().putString(plant_update_time, time).commit();
	}

    public String getTalkUpdateTime() {
    	SharedPreferences lg = mContext.getSharedPreferences(TALK_UPDATE_SETTING, Context.MODE_PRIVATE);
    	return lg.getString(talk_update_time, "");
    }
    
	public void setTalkUpdateTime(String time) {
		SharedPreferences lg = mContext.getSharedPreferences(TALK_UPDATE_SETTING, Context.MODE_PRIVATE);
		lg.edit().putString(talk_update_time, time).commit();
	}
    
    public boolean getLogin(){
    	SharedPreferences lg = mContext.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE);
    	// Defaults to false, so a fresh install counts as logged out.
    	return lg.getBoolean(login_state, false);
    }
    
    public void setLogin(boolean loginState){
    	SharedPreferences lg = mContext.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE);
    	lg.edit().putBoolean(login_state, loginState).commit();
    }
    
    /**
     * Wipes the whole LOGIN_INFO file, so the login state, name, password and phone all return to
     * their defaults of false or an empty string.
     */
    public void clearLoginInfo(){
    	SharedPreferences lg = mContext.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE);
    	lg.edit().clear().commit();
    }
    
    public String getUserName(){
    	SharedPreferences lg = mContext.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE);
    	return lg.getString(login_name, "");    	
    }
    public void setUserName(String userName){
    	SharedPreferences lg = mContext.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE);
    	lg.edit().putString(login_name,userName).commit();
    }
    
    /**
     * The location is stored as ints in its own file; the defaults below are returned until the
     * matching setter has run, and callers must write and read on the same integer scale.
     */
    public int getCacheLongitude(){
    	SharedPreferences lg = mContext.getSharedPreferences(CACHE_LOCATION, Context.MODE_PRIVATE);
    	return lg.getInt(cache_longitude, 102742777);    	
    }
    public int getCacheLatitude(){
    	SharedPreferences lg = mContext.getSharedPreferences(CACHE_LOCATION, Context.MODE_PRIVATE);
    	return lg.getInt(cache_latitude, 25137777);    	
    }
    public void setCacheLongitude(int l){
    	SharedPreferences lg = mContext.getSharedPreferences(CACHE_LOCATION, Context.MODE_PRIVATE);
    	lg.edit().putInt(cache_longitude, l).commit();
    }
    public void setCacheLatitude(int la){
    	SharedPreferences lg = mContext.getSharedPreferences(CACHE_LOCATION, Context.MODE_PRIVATE);
    	lg.edit().putInt(cache_latitude, la).commit();
    }
    
    public String getUserPass(){
    	SharedPreferences lg = mContext.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE);
    	return lg.getString(login_pass, "");    	
    }
    public void setUserPass(String userPass){
    	SharedPreferences lg = mContext.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE);
    	lg.edit().putString(login_pass,userPass).commit();
    }
    
    public String getUserPhone(){
    	SharedPreferences lg = mContext.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE);
    	return lg.getString(login_phone, "");    	
    }
    public void setUserPhone(String userPhone){
    	SharedPreferences lg = mContext.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE);
    	lg.edit().putString(login_phone,userPhone).commit();
    }
    
    public boolean isKnowStrategy(){
    	SharedPreferences spf = mContext.getSharedPreferences(SETTING_PREFERENCE, Context.MODE_PRIVATE);
    	return spf.getBoolean(spf_know_stragety, false);
    }
    public void setKnowStrategy(boolean isKnowStrategy){
    	SharedPreferences spf = mContext.getSharedPreferences(SETTING_PREFERENCE, Context.MODE_PRIVATE);
    	spf.edit().putBoolean(spf_know_stragety,isKnowStrategy).commit();
    }

	/**
	 * Returns -1 when neither network is up, 0 for mobile and 1 for wifi. Wifi is checked last, so
	 * it wins when both are up: mobile CONNECTED with wifi CONNECTING gives 1.
	 */
	public int checkNetWorkType(){
		int type = -1;
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null on devices without that network type; that type then counts
		// as down.
		NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
		NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();

		// CONNECTING counts as up, so a result of 0 or 1 does not mean data can flow yet.
		if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
			type = 0;// 移动网络
		}
		if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
			type = 1;// wifi网络
		}
		return  type;
	}
	
	
	/*
	 * 判断网络开是否开启
	 */
	public boolean isLinked(){
		// True only when an active network exists and reports itself available; a null
		// ConnectivityManager or no active network gives false.
		boolean ret = false;
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * Measures free space on the primary external storage only; when it is not mounted the result
	 * is false without measuring.
	 */
	public boolean isAvaiableSpace(int sizeMb){
        
		boolean ishasSpace = false;
	    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            String sdcard = Environment.getExternalStorageDirectory().getPath();
            StatFs statFs = new StatFs(sdcard);
            long blockSize = statFs.getBlockSize();
            long blocks = statFs.getAvailableBlocks();
            // Whole megabytes, rounded down: 10,000 free blocks of 4096 bytes is 40,960,000 bytes,
            // giving 39. Since the test is strictly greater, sizeMb 39 returns false while 38
            // returns true.
            long availableSpare = (blocks*blockSize)/(1024*1024);
            
            if(availableSpare > sizeMb){
                ishasSpace=true;
            }
        }
	    
        return ishasSpace;
    }

	/**
	 * 获取后台下载开关
	 */
	public boolean getBgDownloadSwitch() {
		boolean bgDownloadSwitch;
		SharedPreferences spf = mContext.getSharedPreferences(SETTING_PREFERENCE, Context.MODE_PRIVATE);
		// Defaults to true, so background download is on until it is switched off.
		bgDownloadSwitch = spf.getBoolean(BG_DOWNLOAD_SWITCH, true);
		return bgDownloadSwitch;
	}
	
	public void setBgDownloadSwitch(boolean bgDownloadSwitch){
		SharedPreferences spf = mContext.getSharedPreferences(SETTING_PREFERENCE, Context.MODE_PRIVATE);
		spf.edit().putBoolean(BG_DOWNLOAD_SWITCH,bgDownloadSwitch).commit();
	}
	public int getBgImageIndex() {
		int index;
		SharedPreferences spf = mContext.getSharedPreferences(SETTING_PREFERENCE, Context.MODE_PRIVATE);
		// Defaults to 0 when the bg_image key is absent.
		index = spf.getInt("bg_image", 0);
		return index;
	}
	public void setAutoShareSwitch(boolean b){
		SharedPreferences spf = mContext.getSharedPreferences(SETTING_PREFERENCE, Context.MODE_PRIVATE);
		spf.edit().putBoolean(AUTO_SHARE,b).commit();
	}
	/**
	 * The primitive from getBoolean is boxed, so this never returns null; the default is false.
	 */
	public Boolean getAutoShareSwitch(){
		SharedPreferences spf = mContext.getSharedPreferences(SETTING_PREFERENCE, Context.MODE_PRIVATE);
		return spf.getBoolean(AUTO_SHARE,false);
	}
	
	public void setServerVersion(String version) {
		SharedPreferences settingPreferences =
				mContext.getSharedPreferences(SETTING_PREFERENCE, Context.MODE_PRIVATE);
		settingPreferences.edit().putString(SERVER_VERSION,version).commit();

	}
	public String getServerVersion(){
		 SharedPreferences settingPreferences =
			      mContext.getSharedPreferences(SETTING_PREFERENCE, Context.MODE_PRIVATE);
	    // Empty string until setServerVersion has stored a value.
	    return settingPreferences.getString(SERVER_VERSION, "");
	}
	
	/**
	 * This flag and the ones after it use literal keys in SETTING_PREFERENCE, so they share one
	 * file with the other settings; each defaults to false.
	 */
	public boolean isAutoImportApp(){
		 SharedPreferences settingPreferences = 
				 mContext.getSharedPreferences(SETTING_PREFERENCE,  Context.MODE_PRIVATE);
		 return settingPreferences.getBoolean("auto_import", false);
	}
	
	public void setAutoImportApp(boolean b){
		SharedPreferences settingPreferences = 
				mContext.getSharedPreferences(SETTING_PREFERENCE,  Context.MODE_PRIVATE);
		settingPreferences.edit().putBoolean("auto_import",b).commit();
	}
	
	public boolean isCreateScreenShot(){
		SharedPreferences settingPreferences = 
				mContext.getSharedPreferences(SETTING_PREFERENCE,  Context.MODE_PRIVATE);
		 return settingPreferences.getBoolean("screen_shot", false);
	}
	
	public void setCreateScreenShot(boolean b){
		SharedPreferences settingPreferences =
				mContext.getSharedPreferences(SETTING_PREFERENCE, Context.MODE_PRIVATE);
		settingPreferences.edit().putBoolean("screen_shot",b).commit();
	}
	
	public boolean isBgDownloadSelectNoTip(){
		SharedPreferences settingPreferences =
				mContext.getSharedPreferences(SETTING_PREFERENCE, Context.MODE_PRIVATE);
		return settingPreferences.getBoolean("bg_switch_tip", false);
	}
	
	public void setBgDownloadSelectNoTip(boolean b) {
		SharedPreferences settingPreferences =
				mContext.getSharedPreferences(SETTING_PREFERENCE, Context.MODE_PRIVATE);
		settingPreferences.edit().putBoolean("bg_switch_tip", b).commit();
	}

}
