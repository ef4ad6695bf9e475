/*
 * Holds one related-content entry as a serializable bean of strings, with n_t as its only int,
 * read and written through plain accessors with no checks or parsing. Values such as click, score,
 * sim, rank and timestamp stay text, so any numeric comparison or ordering needs the caller to
 * parse them first.
 */
package com.so.news.model;

import java.io.Serializable;

public class Related implements Serializable {

	private static final long serialVersionUID = 1L;
	private String tag;
	private String click;
	private String url;
	private String docid;
	private String image_url;
	private String kws;
	private String kws2;
	private String nid;
	/**
	 * Being an int, n_t reads 0 until set, while every string field reads null.
	 */
	private int n_t;
	/**
	 * orgin_rank and rank are separate fields; setting one leaves the other unchanged.
	 */
	private String orgin_rank;
	private String rank;
	private String rptid;
	private String score;
	private String show;
	private String sim;
	private String site;
	private String src;
	/**
	 * timestamp is a String here, so it is stored exactly as given, with no date parsing.
	 */
	private String timestamp;
	private String title;
	private String content;
	private String m;

	/**
	 * Declared apart from the other fields but accessed the same way, through getMuti_img and
	 * setMuti_img.
	 */
	private String muti_img;

	/**
	 * Accessors are in alphabetical order; getters return each field as stored.
	 */
	public String getClick() {
		return click;
	}

	public String getContent() {
		return content;
	}

	public String getDocid() {
		return docid;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getKws() {
		return kws;
	}

	public String getKws2() {
		return kws2;
	}

	public String getM() {
		return m;
	}

	public String getMuti_img() {
		return muti_img;
	}

	public int getN_t() {
		return n_t;
	}

	public String getNid() {
		return nid;
	}

	public String getOrgin_rank() {
		return orgin_rank;
	}

	public String getRank() {
		return rank;
	}

	public String getRptid() {
		return rptid;
	}

	public String getScore() {
		return score;
	}

	public String getShow() {
		return show;
	}

	public String getSim() {
		return sim;
	}

	public String getSite() {
		return site;
	}

	public String getSrc() {
		return src;
	}

	public String getTag() {
		return tag;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDocid(String docid) {
		this.docid = docid;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public void setKws(String kws) {
		this.kws = kws;
	}

	public void setKws2(String kws2) {
		this.kws2 = kws2;
	}

	public void setM(String m) {
		this.m = m;
	}

	public void setMuti_img(String muti_img) {
		this.muti_img = muti_img;
	}

	public void setN_t(int n_t) {
		this.n_t = n_t;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public void setOrgin_rank(String orgin_rank) {
		this.orgin_rank = orgin_rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setRptid(String rptid) {
		this.rptid = rptid;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setShow(String show) {
		this.show = show;
	}

	public void setSim(String sim) {
		this.sim = sim;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
