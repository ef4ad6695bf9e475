package com.so.news.kandian.model;

import java.io.Serializable;

/**
 * An encyclopedia entry linked from an article.
 */
public class ExtendWiki implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String url;
	private String summary;
	private String imgurl;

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

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
