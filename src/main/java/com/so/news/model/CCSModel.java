package com.so.news.model;

/*
 * comment collect share count 的json 数据
 */
public class CCSModel {

	/**
	 * Stays null when the response carries no count object.
	 */
	private CCSCount count;

	public CCSCount getCount() {
		return count;
	}

	public void setCount(CCSCount count) {
		this.count = count;
	}
}
