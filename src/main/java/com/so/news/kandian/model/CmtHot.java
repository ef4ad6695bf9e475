package com.so.news.kandian.model;

import java.io.Serializable;

/**
 * A comment pinned to an item of the daily list: who wrote it and what.
 */
public class CmtHot implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
