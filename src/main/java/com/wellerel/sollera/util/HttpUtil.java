/*
 * Holds the SOAP namespace, endpoint, method names and matching SOAPAction strings for the
 * plant-list and talk-list calls, plus an update-time parameter that starts empty.
 */
package com.wellerel.sollera.util;

public class HttpUtil 
{
	/*********************************************************************
     *       		服务器WebService常量：命名空间  + 服务器地址
     *********************************************************************/
	public static String nameSpace = "http://soap-service.example/";
	/**
	 * Unlike GElfSettings.serviceUrl, this endpoint takes no system-property override, so changing
	 * one does not change the other.
	 */
	public static String serviceUrl = "http://203.0.113.10:8028/WebService/Zhiwy_Photo_Interface.asmx?wsdl";
	
	/*********************************************************************
     *       		服务器WebService常量：方法名称
     *********************************************************************/
	private static final String PLANT_METHOD_NAME = "GetPlantList";
	private static final String TALK_METHOD_NAME = "GetTalkListByTime";
	
	/*********************************************************************
     *       		服务器WebService常量：SOAPAction
     *********************************************************************/
	private static String PLANT_SOAP_ACTION = "http://soap-service.example/GetPlantList";
	private static String TALK_SOAP_ACTION = "http://soap-service.example/GetTalkListByTime";

	/*********************************************************************
     *       		服务器WebService常量：参数 
     *********************************************************************/
	private static String updateTime = "";
	
}
