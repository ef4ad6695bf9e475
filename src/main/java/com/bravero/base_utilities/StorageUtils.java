package com.bravero.base_utilities;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's storage folders: on external storage when it is mounted, else in internal files.
 */
public class StorageUtils {

    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Path of the folder name in the app's storage, ending with a separator, e.g. ".../files/bjtime/".
     */
    public static String getDirPath(String name) {
        Context context = ContextHolder.getContext();
        File base = null;
        if (context != null) {
            base = isAvailable() ? context.getExternalFilesDir(null) : null;
            if (base == null) {
                base = context.getFilesDir();
            }
        }
        File dir = base == null ? new File(name) : new File(base, name);
        return dir.getAbsolutePath() + File.separator;
    }
}
