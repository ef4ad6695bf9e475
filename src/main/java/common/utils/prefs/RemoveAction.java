package common.utils.prefs;

import e.c.b_2;

/**
 * Captures the key at creation; a() deletes it through removeStored.
 */
final class RemoveAction implements b_2 {
    private final TrayCache cache;
    private final String key;

    private RemoveAction(TrayCache cache, final String key) {
        this.cache = cache;
        this.key = key;
    }

    public static b_2 create(TrayCache cache, final String key) {
        return new RemoveAction(cache, key);
    }

    @Override
    public void a() {
        cache.removeStored(key);
    }
}
