package com.so.news.kandian.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A song an item links to: its title and cover picture.
 */
public class Song extends Wiki {

	public Song() {
	}

	Song(Parcel p) {
		super(p);
	}

	public static final Parcelable.Creator<Song> CREATOR = new Parcelable.Creator<Song>() {
		@Override
		public Song createFromParcel(Parcel p) {
			return new Song(p);
		}

		@Override
		public Song[] newArray(int size) {
			return new Song[size];
		}
	};
}
