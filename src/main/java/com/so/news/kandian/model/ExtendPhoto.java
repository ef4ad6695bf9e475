/*
 * An Info that also carries a photo_id string, with no other behaviour.
 */
package com.so.news.kandian.model;

public class ExtendPhoto extends Info{
	private String photo_id;

	public String getPhoto_id() {
		return photo_id;
	}

	public void setPhoto_id(String photo_id) {
		this.photo_id = photo_id;
	}
	
}
