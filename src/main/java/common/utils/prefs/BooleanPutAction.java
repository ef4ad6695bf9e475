/*
 * Deferred write that TrayCache.putBoolean queues on its single io worker; by the time it runs,
 * the memory cache already holds the value, so it only brings storage in line.
 */
package common.utils.prefs;

import rx.functions.Action0;

/**
 * Captures key and value at creation; call() writes them through persistBoolean.
 */
final class BooleanPutAction implements Action0 {
    private final TrayCache cache;
    private final String key;
    private final boolean value;

    private BooleanPutAction(TrayCache cache, final String key, final boolean value) {
        this.cache = cache;
        this.key = key;
        this.value = value;
    }

    public static Action0 create(TrayCache cache, final String key, final boolean value) {
        return new BooleanPutAction(cache, key, value);
    }

    @Override
    public void call() {
        // Runs on the io worker thread, not the caller's.
        cache.persistBoolean(key, value);
    }
}
