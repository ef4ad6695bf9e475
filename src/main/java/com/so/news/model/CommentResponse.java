package com.so.news.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable reply bundling hot comments, comments in time order and a total count string.
 */
public class CommentResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 热门评论
	 */
	private ArrayList<Comment> hot;
	/**
	 * 全部评论
	 */
	private ArrayList<Comment> time;
	/**
	 * 总评论数
	 */
	private String total;

	public ArrayList<Comment> getHot() {
		return hot;
	}

	public ArrayList<Comment> getTime() {
		return time;
	}

	/**
	 * total is stored separately, and nothing here keeps it in step with the sizes of hot or time;
	 * either list is null until set.
	 */
	public String getTotal() {
		return total;
	}

	public void setHot(ArrayList<Comment> hot) {
		this.hot = hot;
	}

	public void setTime(ArrayList<Comment> time) {
		this.time = time;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}
