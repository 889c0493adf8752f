/*
 * Plain holder describing a menu entry: an int icon, a name, a target Class, a string parameter
 * and a request code, exposed through getters and setters.
 */
package com.alvilia.viewer.widget;

public class MainMenuItem {
	private int ico;
	private String name;
	private Class<?> cls;
	private String param;
	private int requestCode;
	
	/**
	 * Leaves every field at its default, 0 or null, for the setters to fill in.
	 */
	public MainMenuItem(){
		
	}
	
	public MainMenuItem(int ico,String name,Class<?> cls,String param,int requestCode){
		this.ico = ico;
		this.name = name;
		this.cls = cls;
		this.param = param;
		this.requestCode = requestCode;
	}
	@Override
	public String toString() {
		// Includes every field, with cls printed through Class.toString.
		return "MainMenuItem [ico=" + ico + ", name=" + name + ", cls=" + cls + ", param=" + param + ", requestCode=" + requestCode + "]";
	}
	public int getIco() {
		return ico;
	}
	public void setIco(int ico) {
		this.ico = ico;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Class<?> getCls() {
		return cls;
	}
	public void setCls(Class<?> cls) {
		this.cls = cls;
	}
	public String getParam() {
		return param;
	}
	public void setParam(String param) {
		this.param = param;
	}
	public int getRequestCode() {
		return requestCode;
	}
	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	
}
