/*
 * Deferred write that TrayCache.putLong queues on its io worker, so storage catches up with the
 * memory cache, which already holds the value as decimal text.
 */
package common.utils.prefs;

import rx.functions.Action0;

/**
 * Captures key and value at creation; call() writes them through persistLong.
 */
final class LongPutAction implements Action0 {
    private final TrayCache cache;
    private final String key;
    private final long value;

    private LongPutAction(TrayCache cache, final String key, final long value) {
        this.cache = cache;
        this.key = key;
        this.value = value;
    }

    public static Action0 create(TrayCache cache, final String key, final long value) {
        return new LongPutAction(cache, key, value);
    }

    @Override
    public void call() {
        // Runs on the io worker thread.
        cache.persistLong(key, value);
    }
}
