package com.so.news.model;

import java.util.ArrayList;

/**
 * A source the user subscribes to: the source itself, when it was subscribed (ctime), and its
 * latest news.
 */
public class Subscribed extends Subscribe {
	private static final long serialVersionUID = 1L;

	private String ctime;
	/** The paging cursor of the list this entry came in. */
	private String pos;
	private ArrayList<News> news;

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public ArrayList<News> getNews() {
		return news;
	}

	public void setNews(ArrayList<News> news) {
		this.news = news;
	}
}
