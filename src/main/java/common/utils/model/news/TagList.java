package common.utils.model.news;

import android.os.Parcel;
import android.os.Parcelable;

public class TagList implements Parcelable {
    private String name;
    private String str_color;

    public String getName() {
        return name;
    }

    public String getStr_color() {
        return str_color;
    }

    public TagList() {
    }

    protected TagList(Parcel in) {
        name = in.readString();
        str_color = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(str_color);
    }

    public static final Creator<TagList> CREATOR = new Creator<TagList>() {
        @Override
        public TagList createFromParcel(Parcel source) {
            return new TagList(source);
        }

        @Override
        public TagList[] newArray(int size) {
            return new TagList[size];
        }
    };
}
