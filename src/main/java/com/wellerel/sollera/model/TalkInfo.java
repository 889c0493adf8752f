/*
 * Holds one discussion entry on a plant as a serializable value, created empty or with all five
 * strings at once, then read or changed through getters and setters.
 */
package com.wellerel.sollera.model;

import java.io.Serializable;

/** 
 * 植物讨论
 */ 

public class TalkInfo implements Serializable{
	 

 
	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 1L;
	
	 /**
	  * All five fields are strings, including identifyDate, so no date parsing or checking happens
	  * here.
	  */
	 private String  talkId;      //讨论Id
	 private String  plantId;     //植物Id
	 private String  identifyMan; //识别用户
	 private String  identifyContent; //识别内容
	 private String  identifyDate; //识别时间
	 
	 
	 /** 构造方法 */
   	 public TalkInfo(){}
	 
	 /** 构造方法 */
   	 public TalkInfo(String talkId,String plantId,String identifyMan,String identifyContent,String identifyDate){
		 // The constructor takes its arguments in field order, talkId first and identifyDate last;
		 // since all are String, swapped arguments compile without error.
		 this.talkId = talkId ;
		 this.plantId = plantId ;
		 this.identifyMan = identifyMan ;
		 this.identifyContent = identifyContent ;
		 this.identifyDate = identifyDate ;

	 }

	public String getTalkId() {
		return talkId;
	}

	public void setTalkId(String talkId) {
		this.talkId = talkId;
	}

	public String getPlantId() {
		return plantId;
	}

	public void setPlantId(String plantId) {
		this.plantId = plantId;
	}

	public String getIdentifyMan() {
		return identifyMan;
	}

	public void setIdentifyMan(String identifyMan) {
		this.identifyMan = identifyMan;
	}

	public String getIdentifyContent() {
		return identifyContent;
	}

	public void setIdentifyContent(String identifyContent) {
		this.identifyContent = identifyContent;
	}

	public String getIdentifyDate() {
		return identifyDate;
	}

	public void setIdentifyDate(String identifyDate) {
		this.identifyDate = identifyDate;
	}
	 
	 
}
