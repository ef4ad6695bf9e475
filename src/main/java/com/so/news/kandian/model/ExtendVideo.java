package com.so.news.kandian.model;

import java.io.Serializable;

/**
 * A video that belongs to an article.
 */
public class ExtendVideo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String url;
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

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
