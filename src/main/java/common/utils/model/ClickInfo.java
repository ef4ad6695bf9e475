/*
 * Carries two strings, tag_name and rec_info, and implements Parcelable so they can travel between
 * Android components inside an Intent or Bundle. writeToParcel and the Parcel constructor form a
 * matched pair, and CREATOR connects the constructor to the framework.
 */
package common.utils.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClickInfo implements Parcelable {
    private String tag_name;
    private String rec_info;

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getRec_info() {
        return rec_info;
    }

    public void setRec_info(String rec_info) {
        this.rec_info = rec_info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: tag_name first,
        // then rec_info. Changing one side alone swaps the two values.
        dest.writeString(this.tag_name);
        dest.writeString(this.rec_info);
    }

    public ClickInfo() {
    }

    protected ClickInfo(Parcel in) {
        this.tag_name = in.readString();
        this.rec_info = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances. newArray returns an array
     * of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<ClickInfo> CREATOR = new Parcelable.Creator<ClickInfo>() {
        @Override
        public ClickInfo createFromParcel(Parcel source) {
            return new ClickInfo(source);
        }

        @Override
        public ClickInfo[] newArray(int size) {
            return new ClickInfo[size];
        }
    };
}
