/*
 * Wraps the time-line section of an Extend as a list of plain Info entries.
 */
package com.so.news.kandian.model;

import java.util.List;

public class ExtendTimeLines{
	private List<Info> time_lines;

	public List<Info> getTime_lines() {
		return time_lines;
	}

	public void setTime_lines(List<Info> time_lines) {
		this.time_lines = time_lines;
	}
	
}
