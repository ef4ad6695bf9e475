package com.so.news.kandian.model;

import java.io.Serializable;

/**
 * The playable address of a song.
 */
public class Url implements Serializable {
	private static final long serialVersionUID = 1L;

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
