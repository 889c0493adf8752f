/*
 * Holds one grid picture's sequence id and its address; only the address can be read back.
 */
package com.wellerel.sollera.model;

/**
 * 网格中显示的一张图片
 */
public class PicBean {

	/**  序号 */
	private String id;

	/**  图片地址 */
	private String url;

	public void setId(String id) {
		this.id = id;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
