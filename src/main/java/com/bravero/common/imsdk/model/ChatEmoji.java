/*
 * Holds one emoji message from a chat room and can be passed between Android components as a
 * Parcelable. Fields are filled through setters, for example by ChatParser.parseEmoji.
 * writeToParcel and the Parcel constructor must use the same field order for the object to
 * round-trip.
 */
package com.bravero.common.imsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatEmoji implements Parcelable {
    private String mid;
    private String user_id;
    private String nick_name;
    private String msg;
    /**
     * Integer type code from the emoji_type JSON field; ChatParser stores 0 when the field is
     * absent or not numeric.
     */
    private int emoji_type;
    /**
     * Like counts stay strings exactly as optString returned them, so an absent field becomes an
     * empty string rather than zero.
     */
    private String like_num;
    private String like_num_child;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getEmoji_type() {
        return emoji_type;
    }

    public void setEmoji_type(int emoji_type) {
        this.emoji_type = emoji_type;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getLike_num_child() {
        return like_num_child;
    }

    public void setLike_num_child(String like_num_child) {
        this.like_num_child = like_num_child;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is mid, user_id, nick_name, msg, emoji_type, like_num, like_num_child. The
        // Parcel constructor reads in this same order, so adding or moving a field means changing
        // both places.
        dest.writeString(this.mid);
        dest.writeString(this.user_id);
        dest.writeString(this.nick_name);
        dest.writeString(this.msg);
        dest.writeInt(this.emoji_type);
        dest.writeString(this.like_num);
        dest.writeString(this.like_num_child);
    }

    public ChatEmoji() {
    }

    /**
     * Reads fields back in writeToParcel's order; any mismatch shifts every later value into the
     * wrong field.
     */
    protected ChatEmoji(Parcel in) {
        this.mid = in.readString();
        this.user_id = in.readString();
        this.nick_name = in.readString();
        this.msg = in.readString();
        this.emoji_type = in.readInt();
        this.like_num = in.readString();
        this.like_num_child = in.readString();
    }

    public static final Parcelable.Creator<ChatEmoji> CREATOR = new Parcelable.Creator<ChatEmoji>() {
        @Override
        public ChatEmoji createFromParcel(Parcel source) {
            return new ChatEmoji(source);
        }

        @Override
        public ChatEmoji[] newArray(int size) {
            return new ChatEmoji[size];
        }
    };
}
