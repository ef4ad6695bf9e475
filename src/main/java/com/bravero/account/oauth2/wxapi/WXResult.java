/*
 * Carries a WeChat error code and message as a Parcelable base type that WXToken extends with more
 * fields.
 */
package com.bravero.account.oauth2.wxapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 介绍：sdk基础类<br>
 */
public class WXResult implements Parcelable {
    private int errCode;
    private String errStr;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in this same order, errCode then errStr, because
        // WXToken reads its own fields right after these.
        dest.writeInt(this.errCode);
        dest.writeString(this.errStr);
    }

    public WXResult() {

    }

    public WXResult(Parcel in) {
        this.errCode = in.readInt();
        this.errStr = in.readString();
    }

    public static final Creator<WXResult> CREATOR = new Creator<WXResult>() {
        @Override
        public WXResult createFromParcel(Parcel source) {
            return new WXResult(source);
        }

        @Override
        public WXResult[] newArray(int size) {
            return new WXResult[size];
        }
    };

}
