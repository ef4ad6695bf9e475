package com.so.news.model;

import java.io.Serializable;

/**
 * One entry of the terms list: title, linked name, summary and the page it opens.
 */
public class AgreementBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String name;
	private String summary;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
