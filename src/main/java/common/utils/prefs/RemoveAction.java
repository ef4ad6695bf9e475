/*
 * Deferred delete that TrayCache.remove queues on its io worker after the memory entry is already
 * gone; it then clears the key from storage.
 */
package common.utils.prefs;

import rx.functions.Action0;

/**
 * Captures the key at creation; call() deletes it through removeStored.
 */
final class RemoveAction implements Action0 {
    private final TrayCache cache;
    private final String key;

    private RemoveAction(TrayCache cache, final String key) {
        this.cache = cache;
        this.key = key;
    }

    public static Action0 create(TrayCache cache, final String key) {
        return new RemoveAction(cache, key);
    }

    @Override
    public void call() {
        cache.removeStored(key);
    }
}
