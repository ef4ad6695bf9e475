/*
 * Groups data shown alongside an article: a list of FavorStatus entries, a list of Related items,
 * a summary string and a DingCai object, each set and read whole through its accessor.
 */
package com.so.news.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsRelated implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 是否已收藏
	 */
	private ArrayList<FavorStatus> isCollected;
	/**
	 * 相关信息类别
	 */
	private ArrayList<Related> related;
	/**
	 *摘要信息
	 */
	private String summary;
	/**
	 * 顶踩信息
	 */
	private DingCai supp;

	/**
	 * Getters hand out the stored lists themselves, so a caller that edits a returned list changes
	 * this object's contents.
	 */
	public ArrayList<FavorStatus> getIsCollected() {
		return isCollected;
	}

	public ArrayList<Related> getRelated() {
		return related;
	}

	public String getSummary() {
		return summary;
	}

	public DingCai getSupp() {
		return supp;
	}

	public void setIsCollected(ArrayList<FavorStatus> isCollected) {
		this.isCollected = isCollected;
	}

	public void setRelated(ArrayList<Related> related) {
		this.related = related;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setSupp(DingCai supp) {
		this.supp = supp;
	}

}
