/*
 * Holds one record of name, description and classification text fields plus two Integer flags;
 * each field has a getter and setter that store and return the value unchanged, and toString
 * prints them all. It carries no logic, so whatever fills it decides which fields are set, and the
 * rest stay null.
 */
package com.alvilia.viewer.db;

import java.io.Serializable;

/**
 * 植物志实体类
 *
 */
public class SolleRaEntity implements Serializable {

	/**
	 * Fixed so the serialized form keeps the same version id across builds rather than one
	 * computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	
	private String ID;
	private String Volume;
	private String ORG_CHS_Name;
	private String ORG_L_Name;
	private String OTHER_Name;
	private String REFERENCE;
	private String DESCRIPTION;
	private String DISTRIBUTION;
	private String Usefulness;
	private String SolleRaClass;
	private String Explan;
	private String L_Name;
	private String CHS_Name;
	private String New_Class;
	private String Family_CHSName;
	private String Parent_CHSName;
	private String CPNI_CODE;
	/**
	 * Boxed, so an unset value stays null instead of 0; assigning getIS_INDEXTABLE() to an int
	 * throws NullPointerException in that case.
	 */
	private Integer IS_INDEXTABLE;
	/**
	 * Boxed as well; it can be filled from haveSolleRaChild in DBHelper, where a positive child
	 * count means true.
	 */
	private Integer ISHaveChild;
	/**
	 * Its accessors are getPy and setPy, while the other fields keep their own casing in accessor
	 * names, e.g. getORG_CHS_Name.
	 */
	private String py;
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getVolume() {
		return Volume;
	}
	public void setVolume(String volume) {
		Volume = volume;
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
	public String getOTHER_Name() {
		return OTHER_Name;
	}
	public void setOTHER_Name(String oTHER_Name) {
		OTHER_Name = oTHER_Name;
	}
	public String getREFERENCE() {
		return REFERENCE;
	}
	public void setREFERENCE(String rEFERENCE) {
		REFERENCE = rEFERENCE;
	}
	public String getDESCRIPTION() {
		return DESCRIPTION;
	}
	public void setDESCRIPTION(String dESCRIPTION) {
		DESCRIPTION = dESCRIPTION;
	}
	public String getDISTRIBUTION() {
		return DISTRIBUTION;
	}
	public void setDISTRIBUTION(String dISTRIBUTION) {
		DISTRIBUTION = dISTRIBUTION;
	}
	public String getUsefulness() {
		return Usefulness;
	}
	public void setUsefulness(String usefulness) {
		Usefulness = usefulness;
	}
	public String getSolleRaClass() {
		return SolleRaClass;
	}
	/**
	 * The parameter and field differ only in case, so the assignment reaches the field without
	 * this.
	 */
	public void setSolleRaClass(String solleraClass) {
		SolleRaClass = solleraClass;
	}
	public String getExplan() {
		return Explan;
	}
	public void setExplan(String explan) {
		Explan = explan;
	}
	public String getL_Name() {
		return L_Name;
	}
	public void setL_Name(String l_Name) {
		L_Name = l_Name;
	}
	public String getCHS_Name() {
		return CHS_Name;
	}
	public void setCHS_Name(String cHS_Name) {
		CHS_Name = cHS_Name;
	}
	public String getNew_Class() {
		return New_Class;
	}
	public void setNew_Class(String new_Class) {
		New_Class = new_Class;
	}
	public String getFamily_CHSName() {
		return Family_CHSName;
	}
	public void setFamily_CHSName(String family_CHSName) {
		Family_CHSName = family_CHSName;
	}
	public String getParent_CHSName() {
		return Parent_CHSName;
	}
	public void setParent_CHSName(String parent_CHSName) {
		Parent_CHSName = parent_CHSName;
	}
	public String getCPNI_CODE() {
		return CPNI_CODE;
	}
	public void setCPNI_CODE(String cPNI_CODE) {
		CPNI_CODE = cPNI_CODE;
	}
	public Integer getIS_INDEXTABLE() {
		return IS_INDEXTABLE;
	}
	public void setIS_INDEXTABLE(Integer iS_INDEXTABLE) {
		IS_INDEXTABLE = iS_INDEXTABLE;
	}
	/**
	 * Returns the boxed value as stored; null means it was never set, so check for null before
	 * unboxing.
	 */
	public Integer getISHaveChild() {
		return ISHaveChild;
	}
	public void setISHaveChild(Integer iSHaveChild) {
		ISHaveChild = iSHaveChild;
	}
	
	public String getPy() {
		return py;
	}
	
	public void setPy(String py) {
		this.py = py;
	}
	/**
	 * Concatenates every field, printing null for unset ones; with long text fields such as
	 * DESCRIPTION the result can be large.
	 */
	@Override
	public String toString() {
		return "SolleRaEntity [ID=" + ID + ", Volume=" + Volume
				+ ", ORG_CHS_Name=" + ORG_CHS_Name + ", ORG_L_Name="
				+ ORG_L_Name + ", OTHER_Name=" + OTHER_Name + ", REFERENCE="
				+ REFERENCE + ", DESCRIPTION=" + DESCRIPTION + ", DISTRIBUTION="
				+ DISTRIBUTION + ", Usefulness=" + Usefulness + ", SolleRaClass="
				+ SolleRaClass + ", Explan=" + Explan + ", L_Name=" + L_Name
				+ ", CHS_Name=" + CHS_Name + ", New_Class=" + New_Class
				+ ", Family_CHSName=" + Family_CHSName + ", Parent_CHSName="
				+ Parent_CHSName + ", CPNI_CODE=" + CPNI_CODE
				+ ", IS_INDEXTABLE=" + IS_INDEXTABLE + ", ISHaveChild="
				+ ISHaveChild + ", py=" + py + "]";
	}
	
}
