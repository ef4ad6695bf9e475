/*
 * Serializable result for a ding or cai, holding a type code plus digg and bury counts kept as
 * strings.
 */
package com.so.news.model;

import java.io.Serializable;

public class DingCai implements Serializable {

	private static final long serialVersionUID = 1L;
	private int dingType;
	private String digg;
	private String bury;

	public String getBury() {
		return bury;
	}

	public String getDigg() {
		return digg;
	}

	public int getDingType() {
		return dingType;
	}

	public void setBury(String bury) {
		this.bury = bury;
	}

	public void setDigg(String digg) {
		this.digg = digg;
	}

	public void setDingType(int dingType) {
		this.dingType = dingType;
	}
}
