/*
 * Represents a ranked news entry as a serializable bean of strings plus two ints, and converts it
 * to the common News type through toNews. Apart from toNews, the class only stores and returns
 * values.
 */
package com.so.news.model;

import java.io.Serializable;

public class RankNews implements Serializable {
	private static final long serialVersionUID = 1L;

	private String nid;

	/**
	 * 资讯标题
	 */
	private String title;
	/**
	 * 资讯链接
	 */
	private String url;
	private String m;
	/**
	 * 评论数量
	 */
	private String cmt_cnt;

	/**
	 * n_t and dingType are the only ints; both read 0 until set, and toNews copies them unchanged.
	 */
	private int n_t;
	private String gk;
	private String type;
	private String idx;

	/**
	 * 用户行为－顶踩
	 */
	private int dingType;

	/**
	 * 社交数据－顶
	 */
	private String digg;

	/**
	 * 社交数据－踩
	 */
	private String bury;

	private String src;
	/**
	 * 新闻标题图片
	 */
	private String imgurl;
	/**
	 * 发稿时间（date）
	 */
	private String pdate;
	/**
	 * 关键字
	 */
	private String keywords;

	/**
	 * rptid, domain and create_time are only stored and returned; toNews ignores them.
	 */
	private String rptid;
	private String domain;
	private String create_time;
	/**
	 * 排名
	 */
	private String rank;
	private String ori;
	private String wurl;

	/**
	 * 来自
	 */
	private String source;

	/**
	 * Accessors below are in alphabetical order and return fields as stored, with null for strings
	 * never set.
	 */
	public String getBury() {
		return bury;
	}

	public String getCmt_cnt() {
		return cmt_cnt;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getDigg() {
		return digg;
	}

	public int getDingType() {
		return dingType;
	}

	public String getDomain() {
		return domain;
	}

	public String getGk() {
		return gk;
	}

	public String getIdx() {
		return idx;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getKeywords() {
		return keywords;
	}

	public String getM() {
		return m;
	}

	public int getN_t() {
		return n_t;
	}

	public String getNid() {
		return nid;
	}

	public String getOri() {
		return ori;
	}

	public String getPdate() {
		return pdate;
	}

	public String getRank() {
		return rank;
	}

	public String getRptid() {
		return rptid;
	}

	public String getSource() {
		return source;
	}

	public String getSrc() {
		return src;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getWurl() {
		return wurl;
	}

	public void setBury(String bury) {
		this.bury = bury;
	}

	public void setCmt_cnt(String cmt_cnt) {
		this.cmt_cnt = cmt_cnt;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setDigg(String digg) {
		this.digg = digg;
	}

	public void setDingType(int dingType) {
		this.dingType = dingType;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setGk(String gk) {
		this.gk = gk;
	}

	public void setIdx(String idx) {
		this.idx = idx;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setM(String m) {
		this.m = m;
	}

	public void setN_t(int n_t) {
		this.n_t = n_t;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public void setOri(String ori) {
		this.ori = ori;
	}

	public void setPdate(String pdate) {
		this.pdate = pdate;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setRptid(String rptid) {
		this.rptid = rptid;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWurl(String wurl) {
		this.wurl = wurl;
	}

	/**
	 * Creates a News and copies fifteen fields into it: title into T, type into C, url into U,
	 * imgurl into I, pdate into P and src into F, while digg, dingType, bury, cmt_cnt, m, n_t, gk,
	 * ori and nid keep their names. idx, keywords, rptid, domain, create_time, rank, wurl and
	 * source are not copied, so the resulting News keeps null idx, rank and wurl even though it
	 * has those fields.
	 */
	public News toNews() {
		News news = new News();
		news.setDigg(digg);
		news.setDingType(dingType);
		news.setBury(bury);
		news.setCmt_cnt(cmt_cnt);
		news.setT(title);
		news.setC(type);
		news.setU(url);
		news.setM(m);
		news.setN_t(n_t);
		news.setGk(gk);
		news.setOri(ori);
		news.setI(imgurl);
		news.setP(pdate);
		// The News F field is filled from src, not from source, which toNews leaves unused.
		news.setF(src);
		news.setNid(nid);
		return news;
	}

}
