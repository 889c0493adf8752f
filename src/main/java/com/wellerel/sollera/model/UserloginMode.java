/*
 * Holds a login reply with the same three fields as RtnMsgModel (a success flag, a message and a
 * data string) but without any ORM mapping; IsSuc starts false until it is set.
 */
package com.wellerel.sollera.model;

import java.io.Serializable;

/**
 * 登录后返回信息
 */
public class UserloginMode implements Serializable {

	/**
	 * 序列化id
	 */
	private static final long serialVersionUID = -7667167554078337L;



	/** IsSuc 是否成功 */
	private boolean IsSuc;
	
	/** ErrMSG 返回消息 */
    private String ErrMSG;
	
	/** Data 返回数据 */
    private String Data;

	public boolean getIsSuc() {
		return IsSuc;
	}

	public void setIsSuc(boolean isSuc) {
		IsSuc = isSuc;
	}

	public String getErrMSG() {
		return ErrMSG;
	}

	public void setErrMSG(String errMSG) {
		ErrMSG = errMSG;
	}

	public String getData() {
		return Data;
	}

	public void setData(String data) {
		Data = data;
	}

}
