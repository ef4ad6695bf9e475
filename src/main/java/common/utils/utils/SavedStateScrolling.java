package common.utils.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Saved scroll state of a list wrapper: positions, counts and the span positions of a grid.
 */
public class SavedStateScrolling extends View.BaseSavedState {

    public int position;
    public int count;
    public int flag;
    public int value;
    public int extra;
    public SparseIntArray positions = new SparseIntArray();

    public SavedStateScrolling(Parcelable superState) {
        super(superState);
    }

    private SavedStateScrolling(Parcel in) {
        super(in);
        position = in.readInt();
        count = in.readInt();
        flag = in.readInt();
        value = in.readInt();
        extra = in.readInt();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            positions.put(in.readInt(), in.readInt());
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(position);
        out.writeInt(count);
        out.writeInt(flag);
        out.writeInt(value);
        out.writeInt(extra);
        int size = positions == null ? 0 : positions.size();
        out.writeInt(size);
        for (int i = 0; i < size; i++) {
            out.writeInt(positions.keyAt(i));
            out.writeInt(positions.valueAt(i));
        }
    }

    public static final Parcelable.Creator<SavedStateScrolling> CREATOR = new Parcelable.Creator<SavedStateScrolling>() {
        @Override
        public SavedStateScrolling createFromParcel(Parcel in) {
            return new SavedStateScrolling(in);
        }

        @Override
        public SavedStateScrolling[] newArray(int size) {
            return new SavedStateScrolling[size];
        }
    };
}
