/*
 * Serializable record for one user comment, with date, pos text, comment and user ids, head image,
 * content, name, like count and liked flag, all read and set through plain accessors.
 */
package com.so.news.model;

import java.io.Serializable;

public class Comment implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 评论时间
	 */
	private String pdate;
	/**
	 * 顶，踩数目 其中中括号 “ ”不解析
	 */	
	private String pos;
	/**
	 * 评论的Id
	 */
	private String id;
	/**
	 * 用户的Id
	 */
	private String uid;
	/**
	 * 用户头像
	 */
	private String head;
	/**
	 * 评论内容
	 */
	private String content;
	/**
	 * 用户名
	 */
	private String name;
	/**
	 * 点赞数
	 */
	private String digg;
	/**
	 * 是否赞过
	 */
	private int diggok;
	private String cid;

	public String getCid() {
		return cid;
	}

	public String getContent() {
		return content;
	}

	/**
	 * The like count is a String while diggok is an int, so raising the count after a like means
	 * parsing it and writing it back with setDigg.
	 */
	public String getDigg() {
		return digg;
	}

	public int getDiggok() {
		return diggok;
	}

	public String getHead() {
		return head;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPdate() {
		return pdate;
	}

	public String getPos() {
		return pos;
	}

	public String getUid() {
		return uid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDigg(String digg) {
		this.digg = digg;
	}

	public void setDiggok(int diggok) {
		this.diggok = diggok;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPdate(String pdate) {
		this.pdate = pdate;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
