/*
 * Holds a title and an image URL string, built either from JSON through the application's shared
 * Gson instance or from an Android Parcel, and written back out the same two ways.
 */
package com.so.news.kandian.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.so.news.activity.Application;
import com.so.news.kandian.TextUtilExt;

import java.lang.reflect.Type;

public class Wiki implements Parcelable {

	private String title;

	private String imgurl;

	public Wiki() {
	}

	/**
	 * Reads both strings in the order writeToParcel writes them, title then imgurl; swapping one
	 * side only would swap the two values.
	 */
	Wiki(Parcel p) {
		title = p.readString();
		imgurl = p.readString();
	}

	/**
	 * Returns null for null or empty input and for any text Gson fails to parse, so callers check
	 * for null instead of catching.
	 */
	public static Wiki parseWiki(String str) {
		Wiki wiki = null;
		if (!TextUtilExt.isEmptyOrNull(str)) {
			try {
				Type type = new TypeToken<Wiki>() {
				}.getType();
				wiki = Application.getGson().fromJson(str, type);
			} catch (Exception e) {
				e.printStackTrace();
				wiki = null;
			}
		}
		return wiki;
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
	public String toString() {
		return Application.getGson().toJson(this);
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeString(title);
		p.writeString(imgurl);
	}

	public static final Parcelable.Creator<Wiki> CREATOR = new Parcelable.Creator<Wiki>() {
		@Override
		public Wiki createFromParcel(Parcel p) {
			return new Wiki(p);
		}

		@Override
		public Wiki[] newArray(int size) {
			return new Wiki[size];
		}
	};
}
