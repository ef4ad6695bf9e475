/*
 * Groups the optional extra sections of an article: music, photo, time line, video and wiki, each
 * a small wrapper around a list, plus a detailorder string. It only stores and returns values.
 */
package com.so.news.kandian.model;

public class Extend {
	/**
	 * Kept as a plain String; nothing here parses it or checks it against the five sections.
	 */
	private String detailorder;
	private ExtendMusics music;
	private ExtendPhotos photo;
	private ExtendTimeLines time_line;
	private ExtendVideos video;
	private ExtendWikis wiki;

	public String getDetailorder() {
		return detailorder;
	}

	public ExtendMusics getMusic() {
		return music;
	}

	public ExtendPhotos getPhoto() {
		return photo;
	}

	public ExtendTimeLines getTime_line() {
		return time_line;
	}

	public ExtendVideos getVideo() {
		return video;
	}

	public ExtendWikis getWiki() {
		return wiki;
	}

	public void setDetailorder(String detailorder) {
		this.detailorder = detailorder;
	}

	public void setMusic(ExtendMusics music) {
		this.music = music;
	}

	public void setPhoto(ExtendPhotos photo) {
		this.photo = photo;
	}

	public void setTime_line(ExtendTimeLines time_line) {
		this.time_line = time_line;
	}

	public void setVideo(ExtendVideos video) {
		this.video = video;
	}

	public void setWiki(ExtendWikis wiki) {
		this.wiki = wiki;
	}

}
