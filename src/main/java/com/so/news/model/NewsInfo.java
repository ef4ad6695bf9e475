/*
 * Holds a news item's id and URL, its comment, digg and bury counts as strings, and the user's own
 * ding state as an int, all through plain accessors.
 */
package com.so.news.model;

import java.io.Serializable;

public class NewsInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String nid;

	/**
	 * 新闻URL
	 */
	private String url;

	/**
	 * 社交数据－评论
	 */
	private String cmt_cnt;
	/**
	 * 社交数据－顶
	 */
	private String digg;

	/**
	 * 用户行为－顶踩
	 */
	private int dingType;

	/**
	 * 社交数据-踩
	 */
	private String bury;

	public String getBury() {
		return bury;
	}

	public String getCmt_cnt() {
		return cmt_cnt;
	}

	public String getDigg() {
		return digg;
	}

	/**
	 * dingType is an int and reads 0 until set, whereas the string count fields read null.
	 */
	public int getDingType() {
		return dingType;
	}

	public String getNid() {
		return nid;
	}

	public String getUrl() {
		return url;
	}

	public void setBury(String bury) {
		this.bury = bury;
	}

	public void setCmt_cnt(String cmt_cnt) {
		this.cmt_cnt = cmt_cnt;
	}

	public void setDigg(String digg) {
		this.digg = digg;
	}

	public void setDingType(int dingType) {
		this.dingType = dingType;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
