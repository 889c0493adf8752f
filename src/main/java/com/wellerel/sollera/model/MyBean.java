package com.wellerel.sollera.model;

import java.io.Serializable;

/**
 * 个人微博信息
 */
public class MyBean implements Serializable {

	/**
	 * 序列化id
	 */
	private static final long serialVersionUID = 1L;

	/** id 微博流水号 */
	public String id;

	/** name 名称 */
	public String name;

	/** time 时间 */
	public String time;

	/** content 内容 */
	public String content;
	
	/** lon 发布微博时经度 */
	public double lon;
	
	/** lat 发布微博时纬度 */
	public double lat;
	
	/** 识别状态 */
	public String identifyState;
	
	/** geohash 微博发布Hash编码 */	
	public String geohash;

	/** avator 头像 */
	public String avator;

	/** urls 图片路径 */
	public String[] urls;
	
	/** bigUrls 大图图片路径 */
	public String[] bigUrls;

}
