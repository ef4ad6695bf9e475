/*
 * Carries a Weibo user profile through an Android Parcel, with a Status nested inside.
 * writeToParcel writes the uid, thirteen strings, six counts, the six flags as one boolean array
 * and finally the status. The Parcel constructor reads them back in that same sequence, so adding,
 * removing or reordering a field means changing both methods together. The wire order is not the
 * declaration order: verifiedReason and remark travel with the other strings, ahead of the counts.
 */
package com.bravero.account.oauth2.weibo;

import android.os.Parcel;
import android.os.Parcelable;

public class WBUser implements Parcelable {
	private long uid;

	private String avatarLarge;

	private String screenName;

	private String name;

	private String province;

	private String city;

	private String location;

	private String description;

	private String url;

	private String profileImageUrl;

	private String domain;

	private String gender;

	private int followersCount;

	private int friendsCount;

	private int statusesCount;

	private int favouritesCount;

	private int onlineStatus;

	private int biFollowersCount;

	private String verifiedReason;

	private String remark;

	private boolean verified;

	private boolean allowAllActMsg;

	private boolean geoEnabled;

	private boolean following;

	private boolean allowAllComment;

	private boolean followMe;

	private Status status;

	@Override
	public int describeContents() {
		return 0;
	}

	public WBUser(Parcel in) {
		uid = in.readLong();
		avatarLarge = in.readString();
		screenName = in.readString();
		name = in.readString();
		province = in.readString();
		city = in.readString();
		location = in.readString();
		description = in.readString();
		url = in.readString();
		profileImageUrl = in.readString();
		domain = in.readString();
		gender = in.readString();
		verifiedReason = in.readString();
		remark = in.readString();
		followersCount = in.readInt();
		friendsCount = in.readInt();
		statusesCount = in.readInt();
		favouritesCount = in.readInt();
		onlineStatus = in.readInt();
		biFollowersCount = in.readInt();

		// Six slots match the six-element array written in writeToParcel, and the index order here
		// must mirror that array literal.
		boolean[] flags = new boolean[6];
		in.readBooleanArray(flags);
		verified = flags[0];
		allowAllActMsg = flags[1];
		geoEnabled = flags[2];
		following = flags[3];
		allowAllComment = flags[4];
		followMe = flags[5];

		// Status's class loader lets the nested parcelable's CREATOR be found, and a null status
		// written by writeToParcel reads back as null.
		status = in.readParcelable(Status.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeLong(uid);
		dest.writeString(avatarLarge);
		dest.writeString(screenName);
		dest.writeString(name);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(location);
		dest.writeString(description);
		dest.writeString(url);
		dest.writeString(profileImageUrl);
		dest.writeString(domain);
		dest.writeString(gender);
		dest.writeString(verifiedReason);
		dest.writeString(remark);
		dest.writeInt(followersCount);
		dest.writeInt(friendsCount);
		dest.writeInt(statusesCount);
		dest.writeInt(favouritesCount);
		dest.writeInt(onlineStatus);
		dest.writeInt(biFollowersCount);

		dest.writeBooleanArray(new boolean[] { verified, allowAllActMsg,
				geoEnabled, following, allowAllComment, followMe });

		// The same flags value is handed on to the nested Status's writeToParcel.
		dest.writeParcelable(status, flags);
	}

	/**
	 * Uses the same raw Creator pattern as Status: the interface methods delegate to typed helpers
	 * that build a WBUser or an array of them.
	 */
	public static final Creator<WBUser> CREATOR = new Creator() {
		public WBUser newWBUser(Parcel in) {
			return new WBUser(in);
		}

		public WBUser[] newWBUserArray(int size) {
			return new WBUser[size];
		}

		@Override
		public Object createFromParcel(Parcel parcel) {
			return newWBUser(parcel);
		}

		@Override
		public Object[] newArray(int size) {
			return newWBUserArray(size);
		}
	};
}
