/*
 * Serializable feed entry from a user, with a tp category, content, author fields, an int digg
 * count, and a nested Subscribe or Favor news item. Ding state lives in dingType and is read
 * through isDinged. hasDigged is a separate flag that nothing here keeps in step with it.
 */
package com.so.news.model;

import java.io.Serializable;

public class Dynamic implements Serializable {
	/** -1 非顶 1已顶 */
	public static final int DING_TYPE = 1;
	private static final long serialVersionUID = 1L;

	private int tp;// 动态分类 0.普通文本 1.新闻文章 2.文章评论 3.新闻评论
	private String pdate;
	private String nid;
	private String pos;// [已踩]、[已顶]、[报名]、[已关注]
	private int digg;// 顶数
	private String head;// 头像
	private String content;// 动态文本
	private int fp;// 转发 1是原有，2是转发评论
	private Subscribe subscribe;
	/**
	 * 资讯实体
	 */
	private Favor news;
	private int stat;
	private String uid; // 用户id
	private String name;// 昵称
	private String fid;
	private int dingType;// 1是已顶。-1是未顶

	private boolean hasDigged;// 是否赞过

	public String getContent() {
		return content;
	}

	public int getDigg() {
		return digg;
	}

	public int getDingType() {
		return dingType;
	}

	public String getFid() {
		return fid;
	}

	public int getFp() {
		return fp;
	}

	public String getHead() {
		return head;
	}

	public String getName() {
		return name;
	}

	/**
	 * The news item is a Favor; callers needing a News call getNews on it, which builds a new
	 * object on each call.
	 */
	public Favor getNews() {
		return news;
	}

	public String getNid() {
		return nid;
	}

	public String getPdate() {
		return pdate;
	}

	public String getPos() {
		return pos;
	}

	public int getStat() {
		return stat;
	}

	public Subscribe getSubscribe() {
		return subscribe;
	}

	public int getTp() {
		return tp;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * True only when dingType equals DING_TYPE (1). The default 0 and the value -1 both give
	 * false, so a freshly built entry reads as not dinged.
	 */
	public boolean isDinged() {
		return dingType == DING_TYPE;
	}

	public boolean isHasDigged() {
		return hasDigged;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDigg(int digg) {
		this.digg = digg;
	}

	public void setDingType(int dingType) {
		this.dingType = dingType;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setFp(int fp) {
		this.fp = fp;
	}

	public void setHasDigged(boolean hasDigged) {
		this.hasDigged = hasDigged;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNews(Favor news) {
		this.news = news;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public void setPdate(String pdate) {
		this.pdate = pdate;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public void setStat(int stat) {
		this.stat = stat;
	}

	public void setSubscribe(Subscribe subscribe) {
		this.subscribe = subscribe;
	}

	public void setTp(int tp) {
		this.tp = tp;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
