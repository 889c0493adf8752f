/*
 * Serializable data holder with six fields, each exposed through a plain getter and setter;
 * isupdate is an int and the other five are strings.
 */
package com.jaltato.http;

import java.io.Serializable;

public class VersionBean implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * class, instead of relying on a computed value.
	 */
	private static final long serialVersionUID = -5356640978031838573L;
	private String add_time;
	private String downurl;
	private int isupdate;
	private String name;
	private String version_number;
	private String info;
	
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public String getDownurl() {
		return downurl;
	}
	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}
	public int getIsupdate() {
		return isupdate;
	}
	public void setIsupdate(int isupdate) {
		this.isupdate = isupdate;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getVersion_number() {
		return version_number;
	}
	public void setVersion_number(String version_number) {
		this.version_number = version_number;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
}
