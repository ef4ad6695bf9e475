/*
 * Wraps the wiki section of an Extend as a list of ExtendWiki entries.
 */
package com.so.news.kandian.model;

import java.util.List;

public class ExtendWikis {
	private List<ExtendWiki> wikis;

	public List<ExtendWiki> getWikis() {
		return wikis;
	}

	public void setWikis(List<ExtendWiki> wikis) {
		this.wikis = wikis;
	}
	
}
