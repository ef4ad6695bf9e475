/*
 * Groups the photo section of an Extend: a list of ExtendPhoto items and one ExtendPhotoMap, both
 * plain fields.
 */
package com.so.news.kandian.model;

import java.util.List;

public class ExtendPhotos {
	private ExtendPhotoMap map;
	public ExtendPhotoMap getMap() {
		return map;
	}

	private List<ExtendPhoto> photos;

	public List<ExtendPhoto> getPhotos() {
		return photos;
	}

	public void setPhotos(List<ExtendPhoto> photos) {
		this.photos = photos;
	}

	public void setMap(ExtendPhotoMap map) {
		this.map = map;
	}
	
	
}
