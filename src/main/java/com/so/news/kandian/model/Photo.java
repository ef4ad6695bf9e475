package com.so.news.kandian.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture set an item links to: its title and cover picture.
 */
public class Photo implements Parcelable {

	private String title;

	private String imgurl;

	public Photo() {
	}

	Photo(Parcel p) {
		title = p.readString();
		imgurl = p.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getTitle() {
		return title;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeString(title);
		p.writeString(imgurl);
	}

	public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
		@Override
		public Photo createFromParcel(Parcel p) {
			return new Photo(p);
		}

		@Override
		public Photo[] newArray(int size) {
			return new Photo[size];
		}
	};
}
