/*
 * Carries the detail of one plant as a serializable holder of String fields, each read and written
 * through a plain getter and setter. Two picture addresses, PlantPicUrl and SourcePicUrl, are kept
 * side by side as separate fields.
 */
package com.wellerel.sollera.model;

import java.io.Serializable;

/**
 * 植物详情数据返回Bean
 */
public class PlantDetailBean implements Serializable {

	/**
	 * 序列化id
	 */
	private static final long serialVersionUID = 1L;

	/** ID 植物ID */
	private String PlantId;
	
	/**  植物名称 */
    private String Title;

    /**  用户名 */
    private String Author;
    
    /**  植物图片 */
    private String PlantPicUrl;

    /**  植物图片 */
    private String SourcePicUrl;

    /**  纬度 */
    private String Latitude;
    
    /**  微博发布时间 */
    private String CreateDate;
    
    /**  分类资料 */
    private String PlantType;
    
    /**  讨论 */
    private String Talks;
    

    /**
     * DeleteMark and the creation and modification fields after it are copied in and out
     * unchanged; no value is validated or defaulted, so each starts as null.
     */
    private String DeleteMark;
    
    private String CreateMan;
    
    
    private String ModifyDate;
    
    private String ModifyMan;
    

	public String getPlantId() {
		return PlantId;
	}

	public void setPlantId(String plantId) {
		PlantId = plantId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getAuthor() {
		return Author;
	}

	public void setAuthor(String author) {
		Author = author;
	}

	/**
	 * Getter and setter pairs do no copying or checking: a null URL passed to a setter comes back
	 * as null from its getter.
	 */
	public String getPlantPicUrl() {
		return PlantPicUrl;
	}

	public void setPlantPicUrl(String plantPicUrl) {
		PlantPicUrl = plantPicUrl;
	}

	public String getSourcePicUrl() {
		return SourcePicUrl;
	}

	public void setSourcePicUrl(String sourcePicUrl) {
		SourcePicUrl = sourcePicUrl;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getDeleteMark() {
		return DeleteMark;
	}

	public void setDeleteMark(String deleteMark) {
		DeleteMark = deleteMark;
	}

	/**
	 * CreateDate is plain text, so any date parsing or ordering has to be done by the caller.
	 */
	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getCreateMan() {
		return CreateMan;
	}

	public void setCreateMan(String createMan) {
		CreateMan = createMan;
	}

	public String getModifyDate() {
		return ModifyDate;
	}

	public void setModifyDate(String modifyDate) {
		ModifyDate = modifyDate;
	}

	public String getModifyMan() {
		return ModifyMan;
	}

	public void setModifyMan(String modifyMan) {
		ModifyMan = modifyMan;
	}

	public String getPlantType() {
		return PlantType;
	}

	public void setPlantType(String plantType) {
		PlantType = plantType;
	}

	
}
