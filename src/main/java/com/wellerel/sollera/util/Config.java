/*
 * Holds web-service method name strings in public static fields that are not final, so any code
 * can reassign them.
 */
package com.wellerel.sollera.util;

public class Config {
	/*********************************************************************
	 *       		服务器WebService常量：参数 
	 *********************************************************************/
	//请求所有共享数据
	public static String GetPlanList = "GetPlantList";	
	//分页请求数据
	public static String GetPagePlantInfo = "GetPagePlantList";	
	
}
