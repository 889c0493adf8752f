/*
 * Plain data holder for three strings, chianName, EnglishName and py (commented as pinyin
 * initials), with an empty constructor, a full constructor, accessors and a readable toString.
 */
package com.alvilia.viewer.util;

/**
 * 植物Bean类
 * 
 */
public class Plant {

    private String chianName;
    private String EnglishName;
    private String py;//拼音首字母拼
    
    public Plant(){
    	
    }
    
    public Plant(String chianName, String englishName, String py) {

		this.chianName = chianName;
		this.EnglishName = englishName;
		this.py=py;
	}

	/**
	 * Field values are concatenated as they are, so a null field prints as the text null.
	 */
	@Override
    public String toString() {
	return "Plant [chianName=" + this.chianName + ", EnglishName=" + this.EnglishName + ", py=" + this.py + "]";
    }

    public String getChianName() {
		return chianName;
	}

	public void setChianName(String chianName) {
		this.chianName = chianName;
	}

	public String getEnglishName() {
		return EnglishName;
	}

	public void setEnglishName(String englishName) {
		this.EnglishName = englishName;
	}

	public String getPy() {
		return py;
	}

	public void setPy(String py) {
		this.py = py;
	}

}
