/*
 * Adds OAuth token fields to WXResult and carries them across a Parcel; the superclass fields are
 * written and read first, then these five in a fixed order.
 */
package com.bravero.account.oauth2.wxapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 介绍：token包装类<br>
 */
public class WXToken extends WXResult implements Parcelable {
    private String accessToken;
    private long expiresIn;
    private String refreshToken;
    private String openId;
    private String scope;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super goes first so the layout matches super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.accessToken);
        dest.writeLong(this.expiresIn);
        dest.writeString(this.refreshToken);
        dest.writeString(this.openId);
        dest.writeString(this.scope);
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side misreads every field
     * that follows.
     */
    private WXToken(Parcel in) {
        super(in);
        this.accessToken = in.readString();
        this.expiresIn = in.readLong();
        this.refreshToken = in.readString();
        this.openId = in.readString();
        this.scope = in.readString();
    }

    public WXToken(){
        super();
    }

    /**
     * CREATOR builds WXToken, so unparceling yields the subclass rather than a plain WXResult.
     */
    public static final Creator<WXToken> CREATOR = new Creator<WXToken>() {
        @Override
        public WXToken createFromParcel(Parcel source) {
            return new WXToken(source);
        }

        @Override
        public WXToken[] newArray(int size) {
            return new WXToken[size];
        }
    };

}
