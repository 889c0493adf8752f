/*
 * Holds one discussion record as returned, with seven String fields, each read and written through
 * a plain getter and setter.
 */
package com.wellerel.sollera.model;

import java.io.Serializable;

/**
 * 植物讨论返回Bean
 */
public class TalksBean implements Serializable {

	/**
	 * 序列化id
	 */
	private static final long serialVersionUID = 1L;

	/** ID 主键ID */
	private String TalkId;
	
	/**  植物ID */
    private String PlantId;

    /**  用户名 */
    private String IdentifyMan;
    
    /**  讨论内容 */
    private String IdentifyContent;

    /**  识别时间 */
    private String IdentifyDate;
    
    /**
     * ZWId and DeleteMark sit beside PlantId with no relation enforced between them; each is
     * stored exactly as set.
     */
    private String ZWId;
    
    private String DeleteMark;
    
	/**
	 * Unlike TalkInfo, this class has only the implicit no-argument constructor, so every field
	 * starts as null until its setter runs.
	 */
	public String getTalkId() {
		return TalkId;
	}

	public void setTalkId(String talkId) {
		TalkId = talkId;
	}

	public String getPlantId() {
		return PlantId;
	}

	public void setPlantId(String plantId) {
		PlantId = plantId;
	}

	public String getIdentifyMan() {
		return IdentifyMan;
	}

	public void setIdentifyMan(String identifyMan) {
		IdentifyMan = identifyMan;
	}

	public String getIdentifyContent() {
		return IdentifyContent;
	}

	public void setIdentifyContent(String identifyContent) {
		IdentifyContent = identifyContent;
	}

	public String getIdentifyDate() {
		return IdentifyDate;
	}

	public void setIdentifyDate(String identifyDate) {
		IdentifyDate = identifyDate;
	}

	public String getDeleteMark() {
		return DeleteMark;
	}

	public void setDeleteMark(String deleteMark) {
		DeleteMark = deleteMark;
	}

	public String getZWId() {
		return ZWId;
	}

	public void setZWId(String zWId) {
		ZWId = zWId;
	}

	
}
