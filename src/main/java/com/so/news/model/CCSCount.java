/*
 * Serializable holder for an item's comment, collect, share and sub counts, each kept as a String.
 */
package com.so.news.model;

import java.io.Serializable;

public class CCSCount implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String cmt;           //评论数量
	private String col;       //收藏数量
	private String share;             //分享数量
	private String sub;
	/**
	 * The counts are strings, so callers must parse them before doing arithmetic or comparing
	 * sizes.
	 */
	public String getCmt() {
		return cmt;
	}
	public String getCol() {
		return col;
	}
	public String getShare() {
		return share;
	}
	public String getSub() {
		return sub;
	}
	public void setCmt(String cmt) {
		this.cmt = cmt;
	}
	public void setCol(String col) {
		this.col = col;
	}
	public void setShare(String share) {
		this.share = share;
	}
	public void setSub(String sub) {
		this.sub = sub;
	}
	

}
