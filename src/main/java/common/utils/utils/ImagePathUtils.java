package common.utils.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * Local picture paths of a share.
 */
public class ImagePathUtils {

    private ImagePathUtils() {
    }

    /**
     * The path when it names an existing file, otherwise null.
     */
    public static String getLocalPath(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile() ? path : null;
    }

    public static String resolve(String path) {
        return getLocalPath(path);
    }
}
