/*
 * Holds two strings and a string array; getS returns the array itself, so editing its elements
 * changes this object's contents.
 */
package com.so.news.model;

import java.io.Serializable;

public class Suggest implements Serializable {
	private static final long serialVersionUID = 1L;

	private String p;

	private String q;

	private String[] s;

	public String getP() {
		return p;
	}

	public String getQ() {
		return q;
	}

	public String[] getS() {
		return s;
	}

	public void setP(String p) {
		this.p = p;
	}

	public void setQ(String q) {
		this.q = q;
	}

	public void setS(String[] s) {
		this.s = s;
	}

}
