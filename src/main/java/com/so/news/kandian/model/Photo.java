package com.so.news.kandian.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture set an item links to: its title and cover picture.
 */
public class Photo extends Wiki {

	public Photo() {
	}

	Photo(Parcel p) {
		super(p);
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
