package com.so.news.kandian.model;

/**
 * An encyclopedia entry linked from an article: a title, address and picture like an article's video, with a summary.
 */
public class ExtendWiki extends ExtendVideo {
	private static final long serialVersionUID = 1L;

	private String summary;

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
