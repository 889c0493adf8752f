/*
 * Holds a server reply of a success flag, a message and a data string; ORM annotations bind it to
 * the RtnMsgModel table and map each field to a column of the same name.
 */
package com.wellerel.sollera.model;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

import java.io.Serializable;

/**
 * 返回信息
 */
@Table(name = "RtnMsgModel")
public class RtnMsgModel implements Serializable {

	/**
	 * 序列化id
	 */
	private static final long serialVersionUID = -9186480144465438073L;


	/** IsSuc 是否成功 */
	@Id
	@Column(name = "IsSuc")
	private boolean IsSuc;
	
	/** ErrMSG 返回消息 */
	@Column(name = "ErrMSG")
    private String ErrMSG;
	
	/** Data 返回数据 */
	@Column(name = "Data")
    private String Data;

	/**
	 * The getter is named getIsSuc rather than isIsSuc, so callers read the flag through that
	 * exact name.
	 */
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
