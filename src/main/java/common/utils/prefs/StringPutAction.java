/*
 * Deferred write that TrayCache.putString queues on its io worker, so storage catches up with the
 * memory cache, which was updated on the caller's thread.
 */
package common.utils.prefs;

import rx.functions.Action0;

/**
 * Captures key and value at creation; call() writes them through persistString.
 */
final class StringPutAction implements Action0 {
    private final TrayCache cache;
    private final String key;
    private final String value;

    private StringPutAction(TrayCache cache, final String key, final String value) {
        this.cache = cache;
        this.key = key;
        this.value = value;
    }

    public static Action0 create(TrayCache cache, final String key, final String value) {
        return new StringPutAction(cache, key, value);
    }

    @Override
    public void call() {
        // Runs on the io worker thread.
        cache.persistString(key, value);
    }
}
