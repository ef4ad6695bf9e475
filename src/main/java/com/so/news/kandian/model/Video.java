package com.so.news.kandian.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video an item links to: its title and cover picture.
 */
public class Video extends Wiki {

	public Video() {
	}

	Video(Parcel p) {
		super(p);
	}

	public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
		@Override
		public Video createFromParcel(Parcel p) {
			return new Video(p);
		}

		@Override
		public Video[] newArray(int size) {
			return new Video[size];
		}
	};
}
