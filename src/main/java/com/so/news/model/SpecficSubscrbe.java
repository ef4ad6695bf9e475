/*
 * Holds a list of News items and an int isSubed flag that reads 0 until set; getList returns the
 * stored list itself.
 */
package com.so.news.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SpecficSubscrbe implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<News> list;

	private int isSubed;

	public int getIsSubed() {
		return isSubed;
	}

	public ArrayList<News> getList() {
		return list;
	}

	public void setIsSubed(int isSubed) {
		this.isSubed = isSubed;
	}

	public void setList(ArrayList<News> list) {
		this.list = list;
	}

}
