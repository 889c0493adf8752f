/*
 * Describes one plant for display as a serializable holder, built either empty or through the
 * twelve-argument constructor and then filled in by setters. Unlike the other plant beans, it
 * stores coordinates as floats and the distance juli as a double, so callers can do arithmetic on
 * them directly.
 */
package com.wellerel.sollera.model;

import java.io.Serializable;

/**
 * 植物详情
 */
public class PlantInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String plantId; // 植物ID
	private String title; // 名称
	private String author; // 作者
	private String plantPicUrl; // 植物图片地址
	private String SourceStr; // 资料
	/**
	 * Stored as float, which gives about seven significant digits, so a coordinate such as
	 * 116.397128 keeps only about four decimal places.
	 */
	private float longitute; // 经度
	private float latitute; // 纬度
	private String deleteMark;
	private String createDate; // 创建日期
	private String createMan; // 创建人
	private String modifyDate; // 修改日期
	private String modifyMan; // 修改人
	/**
	 * juli is not a constructor argument; it stays 0.0 until setJuli is called, so a zero here can
	 * mean either that no distance was set or that the distance really is zero.
	 */
	private double juli;// 距离
	private String IdentifyState; // 识别状态
	/**
	 * IdentifyState and geohash are also outside the constructor and start as null.
	 */
	private String geohash; 

	/** 构造方法 */
	public PlantInfo() {
	}

	/** 构造方法 */
	public PlantInfo(String plantId, String title, String author,
			String plantPicUrl, float longitute, float latitute,
			String deleteMark, String createDate, String createMan,
			String modifyDate, String modifyMan, String SourceStr) {
		// Each argument goes to the field of the same name. SourceStr comes last in the parameter
		// list but is stored with the other strings. Callers must keep longitute before latitute,
		// because both are float and a swap compiles silently.
		this.plantId = plantId;
		this.title = title;
		this.author = author;
		this.plantPicUrl = plantPicUrl;
		this.SourceStr = SourceStr;
		this.longitute = longitute;
		this.latitute = latitute;
		this.deleteMark = deleteMark;
		this.createDate = createDate;
		this.createMan = createMan;
		this.modifyDate = modifyDate;
		this.modifyMan = modifyMan;

	}

	public String getPlantId() {
		return plantId;
	}

	public void setPlantId(String plantId) {
		this.plantId = plantId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getPlantPicUrl() {
		return plantPicUrl;
	}

	public void setPlantPicUrl(String plantPicUrl) {
		this.plantPicUrl = plantPicUrl;
	}

	public String getSourceStr() {
		return SourceStr;
	}

	public void setSourceStr(String SourceStr) {
		this.SourceStr = SourceStr;
	}

	public float getLongitute() {
		return longitute;
	}

	public void setLongitute(float longitute) {
		this.longitute = longitute;
	}

	public float getLatitute() {
		return latitute;
	}

	public void setLatitute(float latitute) {
		this.latitute = latitute;
	}

	public String getDeleteMark() {
		return deleteMark;
	}

	public void setDeleteMark(String deleteMark) {
		this.deleteMark = deleteMark;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCreateMan() {
		return createMan;
	}

	public void setCreateMan(String createMan) {
		this.createMan = createMan;
	}

	public String getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}

	public String getModifyMan() {
		return modifyMan;
	}

	public void setModifyMan(String modifyMan) {
		this.modifyMan = modifyMan;
	}

	public double getJuli() {
		return juli;
	}

	public void setJuli(double juli) {
		this.juli = juli;
	}

	public String getIdentifyState() {
		return IdentifyState;
	}

	public void setIdentifyState(String identifyState) {
		IdentifyState = identifyState;
	}

	public String getGeohash() {
		return geohash;
	}

	public void setGeohash(String geohash) {
		this.geohash = geohash;
	}

}
