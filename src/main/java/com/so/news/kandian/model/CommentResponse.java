package com.so.news.kandian.model;

import com.so.news.model.Comment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Comments in two lists, hot and by time, each with its own total kept apart from its list's size.
 */
public class CommentResponse implements Serializable {

	/**
	 * Changing this breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	private ArrayList<Comment>hot;
	private int hot_total;
	private ArrayList<Comment>time;
	private int time_total;
	
	
	public ArrayList<Comment> getHot() {
		return hot;
	}
	public int getHot_total() {
		return hot_total;
	}
	public ArrayList<Comment> getTime() {
		return time;
	}
	public int getTime_total() {
		return time_total;
	}
	public void setHot(ArrayList<Comment> hot) {
		this.hot = hot;
	}
	public void setHot_total(int hot_total) {
		this.hot_total = hot_total;
	}
	public void setTime(ArrayList<Comment> time) {
		this.time = time;
	}
	public void setTime_total(int time_total) {
		this.time_total = time_total;
	}
	/** The newest comments: the list by time. */
	public ArrayList<Comment> getLatest() {
		return time;
	}
	/** How many comments there are in all: the total of the list by time. */
	public int getTotal() {
		return time_total;
	}
	
	
	
}
