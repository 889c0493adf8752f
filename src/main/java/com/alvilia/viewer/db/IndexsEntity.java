/*
 * Holds one index entry as string identifiers and texts plus three int values, each reached
 * through a getter and setter that store and return it unchanged, and printed in full by toString.
 */
package com.alvilia.viewer.db;

import java.io.Serializable;

/**
 * 植物志索引实体类
 *
 */
public class IndexsEntity implements Serializable {

	/**
	 * Fixed so the serialized form keeps the same version id across builds instead of one computed
	 * from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * _id and the other string ids stay null until set, so an unset id is told apart from an empty
	 * one.
	 */
	private String _id;//编号为id
	private String indexID;//索引ID
	private String jumpID;//该索引指向词对应编号ID
	private String DESCRIPTION;//索引文本
	private String ORG_CHS_Name;//所指向的名词中文名
	private String ORG_L_Name;//所指向的名词拉丁名
	private String Parent_ID;
	/**
	 * Primitive int fields default to 0 when a column is absent, unlike the boxed fields in
	 * SolleRaEntity.
	 */
	private int CHS_INDEX_ID;
	private int INDEX_TABLE_NUM;
	private int HaveIndexs;
	
	public String get_id() {
		return _id;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
	public String getIndexID() {
		return indexID;
	}
	public void setIndexID(String indexID) {
		this.indexID = indexID;
	}
	public String getJumpID() {
		return jumpID;
	}
	public void setJumpID(String jumpID) {
		this.jumpID = jumpID;
	}
	public String getDESCRIPTION() {
		return DESCRIPTION;
	}
	public void setDESCRIPTION(String dESCRIPTION) {
		DESCRIPTION = dESCRIPTION;
	}
	public String getORG_CHS_Name() {
		return ORG_CHS_Name;
	}
	public void setORG_CHS_Name(String oRG_CHS_Name) {
		ORG_CHS_Name = oRG_CHS_Name;
	}
	public String getORG_L_Name() {
		return ORG_L_Name;
	}
	public void setORG_L_Name(String oRG_L_Name) {
		ORG_L_Name = oRG_L_Name;
	}
	public String getParent_ID() {
		return Parent_ID;
	}
	public void setParent_ID(String parent_ID) {
		Parent_ID = parent_ID;
	}
	public int getCHS_INDEX_ID() {
		return CHS_INDEX_ID;
	}
	public void setCHS_INDEX_ID(int cHS_INDEX_ID) {
		CHS_INDEX_ID = cHS_INDEX_ID;
	}
	public int getINDEX_TABLE_NUM() {
		return INDEX_TABLE_NUM;
	}
	public void setINDEX_TABLE_NUM(int iNDEX_TABLE_NUM) {
		INDEX_TABLE_NUM = iNDEX_TABLE_NUM;
	}
	public int getHaveIndexs() {
		return HaveIndexs;
	}
	public void setHaveIndexs(int haveIndexs) {
		HaveIndexs = haveIndexs;
	}

	/**
	 * Lists every field, printing unset strings as null, while the three ints always show a
	 * number, 0 if never set.
	 */
	@Override
	public String toString() {
		return "IndexsEntity [_id=" + _id + ", indexID=" + indexID
				+ ", jumpID=" + jumpID + ", DESCRIPTION=" + DESCRIPTION
				+ ", ORG_CHS_Name=" + ORG_CHS_Name + ", ORG_L_Name="
				+ ORG_L_Name + ", Parent_ID=" + Parent_ID + ", CHS_INDEX_ID="
				+ CHS_INDEX_ID + ", INDEX_TABLE_NUM=" + INDEX_TABLE_NUM
				+ ", HaveIndexs=" + HaveIndexs + "]";
	}
	
}
