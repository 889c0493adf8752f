/*
 * Holds one plant post as a serializable record that the ORM's @Table annotation binds to the
 * table named plant. Every field is a String except Isupdate. Each field is read and written only
 * through its plain getter and setter pair, so coordinates, dates and distance stay in whatever
 * text form the caller supplies.
 */
package com.wellerel.sollera.model;

import com.ab.db.orm.annotation.Table;

import java.io.Serializable;

@Table(name = "plant")
public class PlantBean implements Serializable{
	/**
	 * A fixed serialVersionUID keeps instances serialized earlier readable after the class
	 * changes; changing the value makes those older streams fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -7666057167554078337L;
	/** 主键id， */
    private String PlantId;
    
    /**  植物名称 */
    private String Title;

    /**  用户名 */
    private String Author;
    
    /**  用户头像*/
    private String User_Pic;

    /**  经度 */
    private String Longitute;

    /**  纬度 */
    private String Latitude;
    
    /**  微博发布时间 */
    private String CreateDate;
    
    /**  分类资料 */
    private String PlantType;
    
    /**  讨论 */
    private String Talks;
    
    /**  距离 */
    private String Distance;
    
    /**  拉丁名 */
    private String L_NAME;
    
    /**  中文名 */
    private String CHS_NAME;
    
    /**  植物详情图片 */
    private String Pics;
    
    /** 识别状态 */	
	private String IdentifyState;
	
	/** 是否更新 */	
	private int Isupdate=1;
    
    /**
     * DeleteMark, CreateMan, ModifyDate and ModifyMan are stored exactly as given, with no format
     * or null check, like every other String field here.
     */
    private String DeleteMark;
    
    private String CreateMan;
    
    
    private String ModifyDate;
    
    private String ModifyMan;
    

	public String getIdentifyState() {
		return IdentifyState;
	}

	public void setIdentifyState(String identifyState) {
		IdentifyState = identifyState;
	}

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

	

	public String getUser_Pic() {
		return User_Pic;
	}

	public void setUser_Pic(String _User_Pic) {
		User_Pic = _User_Pic;
	}

	

	public String getLatitude() {
		return Latitude;
	}

	/**
	 * Coordinates are held as text, so a caller must parse Longitute and Latitude itself before
	 * doing any arithmetic with them.
	 */
	public void setLongitute(String longitute) {
		Longitute = longitute;
	}

	public String getLongitute() {
		return Longitute;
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

	public String getTalks() {
		return Talks;
	}

	public void setTalks(String talks) {
		Talks = talks;
	}

	/**
	 * Distance is text like the coordinates; nothing here computes it from Longitute and Latitude,
	 * so it holds only what a caller sets.
	 */
	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

	public String getL_NAME() {
		return L_NAME;
	}

	public void setL_NAME(String l_NAME) {
		L_NAME = l_NAME;
	}

	public String getCHS_NAME() {
		return CHS_NAME;
	}

	public void setCHS_NAME(String cHS_NAME) {
		CHS_NAME = cHS_NAME;
	}

	public String getPics() {
		
		return Pics;
	}

	public void setPics(String _Pics) {
		
		Pics = _Pics;
	}

	/**
	 * Isupdate starts at 1 for every new instance because the field initializer runs before any
	 * setter; as the only int field, it still reports 1, not 0, if the setter is never called.
	 */
	public int getIsupdate() {
		return Isupdate;
	}

	public void setIsupdate(int _Isupdate) {
		Isupdate = _Isupdate;
	}

	

}
