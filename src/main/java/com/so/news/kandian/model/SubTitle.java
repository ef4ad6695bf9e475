/*
 * Holds a title string and an integer hot value, built either from JSON through the application's
 * shared Gson instance or from an Android Parcel, and written back out the same two ways.
 */
package com.so.news.kandian.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.so.news.activity.Application;
import com.so.news.kandian.TextUtilExt;

import java.lang.reflect.Type;

public class SubTitle implements Parcelable {
	private String title;

	private int hot;

	public SubTitle() {
	}

	/**
	 * Reads fields in the order writeToParcel writes them, title then hot; changing one order
	 * without the other misreads every field.
	 */
	SubTitle(Parcel p) {
		title = p.readString();
		hot = p.readInt();
	}

	/**
	 * Returns null for null or empty input and for any text Gson fails to parse, so callers check
	 * for null instead of catching.
	 */
	public static SubTitle parseWiki(String str) {
		SubTitle wiki = null;
		if (!TextUtilExt.isEmptyOrNull(str)) {
			try {
				// The anonymous TypeToken subclass captures SubTitle as the target type passed to
				// Gson.
				Type type = new TypeToken<SubTitle>() {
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

	public int getHot() {
		return hot;
	}

	public String getTitle() {
		return title;
	}

	public void setHot(int hot) {
		this.hot = hot;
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
		p.writeInt(hot);
	}

	public static final Parcelable.Creator<SubTitle> CREATOR = new Parcelable.Creator<SubTitle>() {
		@Override
		public SubTitle createFromParcel(Parcel p) {
			return new SubTitle(p);
		}

		@Override
		public SubTitle[] newArray(int size) {
			return new SubTitle[size];
		}
	};
}
