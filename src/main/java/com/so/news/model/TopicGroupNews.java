/*
 * Holds a named group with a disp string and a list of TopicUnitNews entries; getData returns the
 * stored list itself, or null if none was set.
 */
package com.so.news.model;

import java.io.Serializable;
import java.util.List;

public class TopicGroupNews implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;

	private String disp;

	private List<TopicUnitNews> data;

	public List<TopicUnitNews> getData() {
		return data;
	}

	public String getDisp() {
		return disp;
	}

	public String getName() {
		return name;
	}

	public void setData(List<TopicUnitNews> data) {
		this.data = data;
	}

	public void setDisp(String disp) {
		this.disp = disp;
	}

	public void setName(String name) {
		this.name = name;
	}

}
