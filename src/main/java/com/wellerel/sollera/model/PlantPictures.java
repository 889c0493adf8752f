/*
 * One entry in a plant's picture list, holding its id, full-size address and thumbnail address,
 * together with a helper that parses a whole list from JSON text.
 */
package com.wellerel.sollera.model;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 植物图片Bean：PlantBean.Pics 中的一项（ObjId、原图Url、缩略图Url_t）
 */
public class PlantPictures {

	/**  图片ID */
	private String ObjId;

	/**  原图地址（本地发现为图片文件路径） */
	private String Url;

	/**  缩略图地址 */
	private String Url_t;

	/**
	 * Pics 的JSON文本转为图片列表；空文本给空列表，不返回null
	 */
	public static List<PlantPictures> getPlantPics(String json) {
		List<PlantPictures> list = null;
		// Null and empty text skip parsing entirely.
		if (json != null && !json.equals("")) {
			list = JSON.parseArray(json, PlantPictures.class);
		}
		// A null result from the parser also becomes a new empty list, so callers never need a
		// null check.
		return list == null ? new ArrayList<PlantPictures>() : list;
	}

	public String getObjId() {
		return ObjId;
	}

	public void setObjId(String objId) {
		ObjId = objId;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getUrl_t() {
		return Url_t;
	}

	public void setUrl_t(String url_t) {
		Url_t = url_t;
	}
}
