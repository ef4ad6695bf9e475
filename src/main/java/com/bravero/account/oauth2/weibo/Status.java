/*
 * Holds one Weibo post's fields and flattens them into an Android Parcel so it can move between
 * components, for example nested inside WBUser. The Parcel constructor must read fields in exactly
 * the order writeToParcel writes them. That order is id, creation time, text and source, then the
 * two flags packed into one boolean array, then the three URLs, reply text and the two counts.
 */
package com.bravero.account.oauth2.weibo;

import android.os.Parcel;
import android.os.Parcelable;

public class Status implements Parcelable {
	private String id;
	private long createdAt;
	private String text;
	private String source;
	private boolean favorited;
	private boolean truncated;
	private String thumbnailUrl;
	private String middleUrl;
	private String originalUrl;
	private String replyText;
	private int repostCount;
	private int commentCount;

	@Override
	public int describeContents() {
		return 0;
	}

	public Status(Parcel in) {
		id = in.readString();
		createdAt = in.readLong();
		text = in.readString();
		source = in.readString();
		// The length must match the two-element array written in writeToParcel, because
		// Parcel.readBooleanArray rejects a stored array of a different length.
		boolean[] flags = new boolean[2];
		in.readBooleanArray(flags);
		favorited = flags[0];
		truncated = flags[1];
		thumbnailUrl = in.readString();
		middleUrl = in.readString();
		originalUrl = in.readString();
		replyText = in.readString();
		repostCount = in.readInt();
		commentCount = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeLong(createdAt);
		dest.writeString(text);
		dest.writeString(source);
		dest.writeBooleanArray(new boolean[] { favorited, truncated});
		dest.writeString(thumbnailUrl);
		dest.writeString(middleUrl);
		dest.writeString(originalUrl);
		dest.writeString(replyText);
		dest.writeInt(repostCount);
		dest.writeInt(commentCount);
	}

	/**
	 * The raw Creator overrides return Object, and each delegates to a typed helper that builds a
	 * Status or a Status array.
	 */
	public static final Creator<Status> CREATOR = new Creator() {
		public Status newStatus(Parcel in) {
			return new Status(in);
		}

		public Status[] newStatusArray(int size) {
			return new Status[size];
		}

		@Override
		public Object createFromParcel(Parcel parcel) {
			return newStatus(parcel);
		}

		@Override
		public Object[] newArray(int size) {
			return newStatusArray(size);
		}
	};
}
