package com.so.news.kandian.model;

import java.io.Serializable;

/**
 * A piece of music that belongs to an article.
 */
public class ExtendMusic implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String singer;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}
}
