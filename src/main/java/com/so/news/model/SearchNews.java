package com.so.news.model;

import java.io.Serializable;

/**
 * One news search result.
 */
public class SearchNews implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String url;
	private String summary;
	private String src;
	private String pdate;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getPdate() {
		return pdate;
	}

	public void setPdate(String pdate) {
		this.pdate = pdate;
	}
}
