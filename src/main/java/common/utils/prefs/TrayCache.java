/*
 * Two-level key-value store with a byte-bounded LRU memory cache in front of a Tray preferences
 * module. Each put or remove updates the memory cache on the calling thread. It also queues an
 * action on one io worker, which later calls back into the matching package-private persist or
 * removeStored method. Each get checks memory first; on a miss it reads storage and caches what it
 * got. Change notifications from storage refresh or evict entries already in memory, then go to
 * the delegate when one is set.
 */
package common.utils.prefs;

import android.content.Context;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import java.util.Collection;

public class TrayCache implements net.grandcentrix.tray.core.OnTrayPreferenceChangeListener {

    /**
     * Stays null if construction fails; every storage call below sits in a try block. Reads then
     * return their defaults (getStringOrThrow throws ItemNotFoundException) and disk writes are
     * dropped.
     */
    private net.grandcentrix.tray.TrayPreferences trayStorage;
    private net.grandcentrix.tray.core.OnTrayPreferenceChangeListener delegate;
    /**
     * one io worker for all storage writes, so they run in the order they were made.
     */
    private final rx.Scheduler.Worker ioWorker = rx.schedulers.Schedulers.io().createWorker();
    /**
     * maximum of 1mb for the cache.
     */
    private LruCache<String, String> memoryCache = new LruCache<String, String>(1024 * 1024) {

        // Size of an entry in bytes.
        @Override
        protected int sizeOf(String key, String value) {
            // Counts bytes of key plus value in the platform default charset. For example, key a
            // with value true weighs 1 + 4 = 5 against the 1048576 limit, and least recently used
            // entries are evicted past it.
            return byteSize(key, value);
        }

        protected int byteSize(String key, String value) {
            int size = 0;
            // Null or empty parts count as zero, so an entry with empty key and value costs
            // nothing toward the limit.
            if (!TextUtils.isEmpty(key)) {
                size += key.getBytes().length;
            }
            if (!TextUtils.isEmpty(value)) {
                size += value.getBytes().length;
            }
            return size;
        }
    };

    public TrayCache(final Context app, final String module, final int version) {


            try {
                // Module name and version select the storage area; registering this object routes
                // storage changes into onTrayPreferenceChanged.
                trayStorage = new net.grandcentrix.tray.TrayPreferences(app, module, version);
                trayStorage.registerOnTrayPreferenceChangeListener(this);
            } catch (Throwable throwable) {
                // Failure is only logged; puts and reads still work through memory, but nothing
                // reaches storage.
                throwable.printStackTrace();
            }


    }

    /**
     * stores the key value pair and returns immediately
     * process returns immediately
     *
     * @param key   to store
     * @param value to store
     */
    public void putString(String key, String value) {
        // The disk write runs later on the worker, while the cache update here makes the new value
        // visible at once. Queued writes run in call order, so the last put for a key wins on
        // disk.
        ioWorker.schedule(StringPutAction.create(this, key, value));
        memoryCache.put(key, value);
    }

    /**
     * Runs on the io worker; a storage error is logged and that write is lost, while the memory
     * cache keeps the value.
     */
    void persistString(String key, String value) {

            try {
                trayStorage.put(key, value);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }


    }

    /**
     * stores the key value pair and returns immediately
     * process returns immediately
     *
     * @param key to store
     * @param value to store
     */
    public void putInt(String key, int value) {
        ioWorker.schedule(IntPutAction.create(this, key, value));
        // Kept as decimal text, e.g. 42 becomes "42", which getInt parses back.
        memoryCache.put(key, String.valueOf(value));
    }

    void persistInt(String key, int value) {

            try {
                trayStorage.put(key, value);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }


    }

    /**
     * stores the key value pair and returns immediately
     * process returns immediately
     *
     * @param key to store
     * @param value to store
     */
    public void putLong(String key, long value) {
        ioWorker.schedule(LongPutAction.create(this, key, value));
        memoryCache.put(key, String.valueOf(value));
    }

    void persistLong(String key, long value) {

            try {
                trayStorage.put(key, value);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }


    }

    /**
     * stores the key value pair and returns immediately
     * process returns immediately
     *
     * @param key to store
     * @param value to store
     */
    public void putBoolean(String key, boolean value) {
        ioWorker.schedule(BooleanPutAction.create(this, key, value));
        // Stored as "true" or "false" for Boolean.parseBoolean in getBoolean.
        memoryCache.put(key, String.valueOf(value));
    }

    void persistBoolean(String key, boolean value) {

            try {
                trayStorage.put(key, value);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

    }

    /**
     * removes the key and returns immediately
     * process returns immediately
     *
     * @param key to remove
     */
    public void remove(String key) {
        ioWorker.schedule(RemoveAction.create(this, key));
        // Memory removal is immediate. A read before the worker reaches the delete can still miss
        // memory, find the old value in storage and cache it again.
        memoryCache.remove(key);
    }

    void removeStored(String key) {

            try {
                trayStorage.remove(key);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

    }

    public boolean getBoolean(String key, boolean defValue) {
        boolean ret;
        String cachedVal = memoryCache.get(key);
        if (cachedVal != null) {
            // Any cached text other than "true" (ignoring case) reads as false, including text
            // written by putString.
            ret = Boolean.parseBoolean(cachedVal);
        } else {
            Boolean value = defValue;
                try {
                   value = trayStorage.getBoolean(key, defValue);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            // The result is cached even when it is only defValue. Later reads return it without
            // asking storage until the entry is evicted or updated in onTrayPreferenceChanged(Collection).
            memoryCache.put(key, String.valueOf(value));
            ret = value;
        }
        return ret;
    }

    public int getInt(String key, int defValue) {
        int ret;
        String cachedVal = memoryCache.get(key);
        if (cachedVal != null) {
            // Throws NumberFormatException if the cached text is not an int, e.g. a string from
            // putString or a long outside int range.
            ret = Integer.parseInt(cachedVal);
        } else {
            Integer value = defValue;
                try {
                    value = trayStorage.getInt(key, defValue);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            // defValue is cached on a miss too, so getInt(k, 5) followed by getInt(k, 7) returns 5
            // both times while k is absent from storage.
            memoryCache.put(key, String.valueOf(value));
            ret = value;
        }
        return ret;
    }

    public long getLong(String key, long defValue) {
        long ret;
        String cachedVal = memoryCache.get(key);
        if (cachedVal != null) {
            // Throws NumberFormatException if the cached text is not a long.
            ret = Long.parseLong(cachedVal);
        } else {
            Long value = defValue;
                try {
                    value = trayStorage.getLong(key, defValue);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            memoryCache.put(key, String.valueOf(value));
            ret = value;
        }
        return ret;
    }

    public String getStringOrThrow(String key) throws net.grandcentrix.tray.core.ItemNotFoundException {
        String value = memoryCache.get(key);
        if (value == null) {

                try {
                   value = trayStorage.getString(key);
                } catch (Throwable throwable) {
                    // Any storage failure, not only a missing key, is reported as
                    // ItemNotFoundException, and the cause is discarded.
                    throw new net.grandcentrix.tray.core.ItemNotFoundException();
                }

            // Only non-null values are cached, so a null from storage is returned without being
            // remembered.
            if (value != null) {
                memoryCache.put(key, value);
            }
        }
        return value;
    }

    public String getString(String key, String defValue) {
        String value = memoryCache.get(key);
        if (value == null) {
            String disValue = defValue;
                try {
                    disValue = trayStorage.getString(key, defValue);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }


            // A null result is not cached, so with a null default every read of an absent key goes
            // to storage.
            if (disValue != null) {
                memoryCache.put(key, disValue);
            }
            value = disValue;
        }
        return value;
    }

    @Override
    public void onTrayPreferenceChanged(Collection<net.grandcentrix.tray.core.TrayItem> coll) {
        for (net.grandcentrix.tray.core.TrayItem trayItem : coll) {
            // Items are taken only when trayItem.module() equals trayStorage.getName().
            if (trayItem.module() != null && trayItem.module().equals(trayStorage.getName())) {
                final String value = trayItem.value();
                final String cachedVal = memoryCache.get(trayItem.key());
                // Only keys already in memory are touched; other keys are left to be read from
                // storage on demand.
                if (cachedVal != null) {
                    // A null value drops the cached copy, so the next read goes to storage.
                    if (value == null) {
                        memoryCache.remove(trayItem.key());
                        continue;
                    }
                    else if(!value.equals(cachedVal)) {
                        memoryCache.put(trayItem.key(), value);
                    }
                }
            }
        }

        // The delegate gets the full collection, including items from other modules.
        if (delegate != null) {
            delegate.onTrayPreferenceChanged(coll);
        }
    }
}
