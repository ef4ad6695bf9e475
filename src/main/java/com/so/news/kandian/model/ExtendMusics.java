/*
 * Wraps the music section of an Extend as one list with a getter and setter.
 */
package com.so.news.kandian.model;

import java.util.List;

public class ExtendMusics {
	private List<ExtendMusic> musics;

	public List<ExtendMusic> getMusics() {
		return musics;
	}

	public void setMusics(List<ExtendMusic> musics) {
		this.musics = musics;
	}

}
