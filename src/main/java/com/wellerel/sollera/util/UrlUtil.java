/*
 * Builds the server endpoint URLs that the HTTP helpers post to. Each one is the host plus an API
 * name, and most end in "?" so query text can be added after them.
 */
package com.wellerel.sollera.util;

/**
 * Http操作的工具类
 */
public class UrlUtil {
	
	/**
	 * The JVM property "sollera.host" overrides the default base. It is read once when the class
	 * loads, so setting it later does not change the URLs.
	 */
	private static String host = System.getProperty("sollera.host", "http://m.botany.example/PlantAPI/");
	
	public static final String getNearbyPlantList = host+"GetNearbyPlantList?";/*获取指定距离范围内植物列表*/
	public static final String getPlantList = host+"GetPagePlantList?";/*获取离当前时间最近时间的植物发现列表*/
	/**
	 * For example, with the default host this is the base followed by "GetPlant?".
	 */
	public static final String getPlantDetail = host+"GetPlant?";/*获取植物详情*/
	public static final String getTalkDetail = host+"GetTalkList?";/*获取评论*/
	public static final String getmyidentifylist=host+"GetMineIdePagePlantList?";/*获取我的鉴定列表*/
	public static final String uploadImg = host+"UpdateFile_Old?";/*上传发现图片*/
	public static final String submitContent = host+"InsertTalk?";/*提交评论、送花*/
	public static final String login = host+"User_Login?"; //用户登陆
	public static final String regist = host+"User_Reg?"; //用户注册
	public static final String uploadHand=host+"User_UpdatePic?";/*修改用户头像*/
	public static final String uploadPwd=host+"User_UpdatePWD?";/*修改用户密码*/
	public static final String getUserinfo=host+"User_GetInfo?";/*获取用户信息*/
	public static final String uploadPlantInfo=host+"InsertPlant?";/*发布植物信息*/
	public static final String uploadPlantInfo_new=host+"InsertPlant_New?";/*发布植物信息*/
	public static final String uploadPicfile=host+"UploadPic?";/*上传植物图片*/
	/**
	 * The only URL without a trailing "?".
	 */
	public static final String upUserInfo=host+"User_UpdateInfo";/*提交用户信息*/
	
	
}
