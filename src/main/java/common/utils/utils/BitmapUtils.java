package common.utils.utils;

import android.graphics.Bitmap;

/**
 * The common processing of loaded pictures; pictures are shown as loaded.
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    public static Bitmap process(Bitmap bitmap) {
        return bitmap;
    }
}
