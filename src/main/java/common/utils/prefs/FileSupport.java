package common.utils.prefs;

import com.bravero.base_utilities.ContextHolder;

/**
 * Larger cached documents (such as the splash ad list) kept in their own module, "file_data".
 */
public class FileSupport extends TrayCache {

    private static volatile FileSupport instance;

    public static synchronized FileSupport getInstance() {
        if (instance == null) {
            instance = new FileSupport();
        }
        return instance;
    }

    private FileSupport() {
        super(ContextHolder.getContext(), "file_data", 1);
    }

    /**
     * The stored text, or null when nothing is stored under key.
     */
    public String getString(String key) {
        return getString(key, null);
    }
}
