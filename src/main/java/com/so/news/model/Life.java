/*
 * Serializable pairing of a date string with a LifeInfo of string arrays; both fields are null
 * until set.
 */
package com.so.news.model;

import java.io.Serializable;

public class Life implements Serializable {
	private static final long serialVersionUID = 1L;
	private String date;
	private LifeInfo info;

	public String getDate() {
		return date;
	}

	public LifeInfo getInfo() {
		return info;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setInfo(LifeInfo info) {
		this.info = info;
	}
}
