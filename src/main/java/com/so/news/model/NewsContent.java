package com.so.news.model;

import java.io.Serializable;

/**
 * One block of an article body: type "img" (value is the picture address), "txt", "video" ...
 */
public class NewsContent implements Serializable {
	private static final long serialVersionUID = 1L;

	private String type;
	private String value;
	private String subtype;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getSubtype() {
		return subtype;
	}

	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}
}
