package com.so.news.model;

import java.io.Serializable;

/**
 * Serializable pair of an md5 string and an int stat, where stat is 0 until set.
 */
public class FavorStatus implements Serializable {
	private static final long serialVersionUID = 1L;
	private String md5;
	private int stat;

	public String getMd5() {
		return md5;
	}

	public int getStat() {
		return stat;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setStat(int stat) {
		this.stat = stat;
	}
}
