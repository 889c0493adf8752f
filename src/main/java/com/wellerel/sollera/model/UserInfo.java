/*
 * A serializable record of one user's details: id, account, password hash, name, sex, title,
 * email, type and picture, each held as a string with a plain getter and setter.
 * UserModifyActivity changes the name, sex, title and email on a copy read from UserUtil and saves
 * it back once the server accepts them.
 */
package com.wellerel.sollera.model;

import java.io.Serializable;

/**
 * 用户信息：登录、注册返回的Data，由UserUtil保存到本地
 */
public class UserInfo implements Serializable {

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/** 用户id */
	private String User_ID;

	/** 账号（手机号） */
	private String User_Account;

	/** 密码（MD5） */
	private String User_Pwd;

	/** 用户名 */
	private String User_Name;

	/** 性别 */
	private String User_Sex;

	/** 头衔 */
	private String Title;

	/** 邮箱 */
	private String Email;

	/** 用户类型 */
	private String User_Type;

	/** 头像 */
	private String Pic;

	public String getUser_ID() {
		return User_ID;
	}

	public void setUser_ID(String user_ID) {
		User_ID = user_ID;
	}

	public String getUser_Account() {
		return User_Account;
	}

	public void setUser_Account(String user_Account) {
		User_Account = user_Account;
	}

	public String getUser_Pwd() {
		return User_Pwd;
	}

	public void setUser_Pwd(String user_Pwd) {
		User_Pwd = user_Pwd;
	}

	public String getUser_Name() {
		return User_Name;
	}

	public void setUser_Name(String user_Name) {
		User_Name = user_Name;
	}

	public String getUser_Sex() {
		return User_Sex;
	}

	public void setUser_Sex(String user_Sex) {
		User_Sex = user_Sex;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getUser_Type() {
		return User_Type;
	}

	public void setUser_Type(String user_Type) {
		User_Type = user_Type;
	}

	public String getPic() {
		return Pic;
	}

	public void setPic(String pic) {
		Pic = pic;
	}

}
