package com.bravero.common.videosdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A live topic (/living/hotTopic); is_top is "1" for the top ones. Travels between screens as a parcel.
 */
public class LiveTopic implements Parcelable {
    private String id;
    private String name;
    private String num;
    private String is_top;

    public LiveTopic(String id, String name) {
        this.id = id;
        this.name = name;
    }

    protected LiveTopic(Parcel in) {
        id = in.readString();
        name = in.readString();
        num = in.readString();
        is_top = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getIs_top() {
        return is_top;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(num);
        dest.writeString(is_top);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveTopic> CREATOR = new Creator<LiveTopic>() {
        @Override
        public LiveTopic createFromParcel(Parcel in) {
            return new LiveTopic(in);
        }

        @Override
        public LiveTopic[] newArray(int size) {
            return new LiveTopic[size];
        }
    };
}
