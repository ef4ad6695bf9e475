/*
 * Wraps the video section of an Extend as a list of ExtendVideo entries.
 */
package com.so.news.kandian.model;

import java.util.List;

public class ExtendVideos {
	private List<ExtendVideo> videos;

	public List<ExtendVideo> getVideos() {
		return videos;
	}

	public void setVideos(List<ExtendVideo> videos) {
		this.videos = videos;
	}
	
}
