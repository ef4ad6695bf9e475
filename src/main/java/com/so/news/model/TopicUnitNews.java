/*
 * Holds one entry of a topic group as a serializable bean of strings, with n_t as its only int,
 * set and read through plain accessors with no conversions.
 */
package com.so.news.model;

import java.io.Serializable;

public class TopicUnitNews implements Serializable {
	private static final long serialVersionUID = 1L;
	private String url;
	/**
	 * 来源
	 */
	private String src;
	/**
	 * 发稿时间
	 */
	private String pdate;
	/**
	 * idx, tgroup and flag stay as given text; nothing here checks or parses them.
	 */
	private String idx;

	/**
	 * 新闻的摘要
	 */
	private String summary;

	private String tgroup;
	/**
	 * 图片地址
	 */
	private String imgurl;

	/**
	 * 标题
	 */
	private String title;

	private String m;
	private String flag;
	/**
	 * The only int field, which reads 0 until setN_t is called, while the string fields read null.
	 */
	private int n_t;

	/**
	 * Accessors are listed alphabetically, not in field order.
	 */
	public String getFlag() {
		return flag;
	}

	public String getIdx() {
		return idx;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getM() {
		return m;
	}

	public int getN_t() {
		return n_t;
	}

	public String getPdate() {
		return pdate;
	}

	public String getSrc() {
		return src;
	}

	public String getSummary() {
		return summary;
	}

	public String getTgroup() {
		return tgroup;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setIdx(String idx) {
		this.idx = idx;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setM(String m) {
		this.m = m;
	}

	public void setN_t(int n_t) {
		this.n_t = n_t;
	}

	public void setPdate(String pdate) {
		this.pdate = pdate;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTgroup(String tgroup) {
		this.tgroup = tgroup;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
