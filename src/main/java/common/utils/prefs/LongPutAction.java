package common.utils.prefs;

import e.c.b_2;

/**
 * Captures key and value at creation; a() writes them through persistLong.
 */
final class LongPutAction implements b_2 {
    private final TrayCache cache;
    private final String key;
    private final long value;

    private LongPutAction(TrayCache cache, final String key, final long value) {
        this.cache = cache;
        this.key = key;
        this.value = value;
    }

    public static b_2 create(TrayCache cache, final String key, final long value) {
        return new LongPutAction(cache, key, value);
    }

    @Override
    public void a() {
        cache.persistLong(key, value);
    }
}
