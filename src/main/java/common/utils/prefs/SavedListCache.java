/*
 * Lazily created singleton store in the saved_list_data module that holds list refresh times and
 * raw string data.
 */
package common.utils.prefs;

import com.bravero.base_utilities.ContextHolder;

public class SavedListCache extends TrayCache {

    private static volatile SavedListCache instance;

    /**
     * Being synchronized makes the null check and the creation one step, so only one instance is
     * built.
     */
    public static synchronized SavedListCache getInstance() {

        if(instance == null) {

            instance = new SavedListCache();

        }
        return instance;

    }

    private SavedListCache() {

        super(ContextHolder.getContext(), "saved_list_data", 1);

    }

    /**
     * 记录刷新时间
     */
    public void saveRefreshTime(String key, boolean loadMore, Long time) {

        String postfix = "load";

        if (loadMore) {

            postfix = "loadMore";

        }

        // Builds e.g. refreshTime_newsloadMore for key news with loadMore true, or
        // refreshTime_newsload otherwise; getRefreshTime builds the same name.
        key = new StringBuilder().append("refreshTime_").append(key).append(postfix).toString();

        // time is unboxed here, so it must not be null.
        super.putLong(key, time);

    }

    /**
     * 获取刷新时间
     */
    public Long getRefreshTime(String key, boolean loadMore) {

        String postfix = "load";

        if (loadMore) {

            postfix = "loadMore";

        }

        key = new StringBuilder().append("refreshTime_").append(key).append(postfix).toString();

        // Returns 0 when no time has been saved under this name.
        return super.getLong(key, 0);

    }

    public void saveData(String key, String data) {

        // Stored under the key as given, without the refreshTime_ prefix.
        super.putString(key, data);

    }
}
