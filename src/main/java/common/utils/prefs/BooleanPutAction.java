package common.utils.prefs;

import e.c.b_2;

/**
 * Captures key and value at creation; a() writes them through persistBoolean.
 */
final class BooleanPutAction implements b_2 {
    private final TrayCache cache;
    private final String key;
    private final boolean value;

    private BooleanPutAction(TrayCache cache, final String key, final boolean value) {
        this.cache = cache;
        this.key = key;
        this.value = value;
    }

    public static b_2 create(TrayCache cache, final String key, final boolean value) {
        return new BooleanPutAction(cache, key, value);
    }

    @Override
    public void a() {
        cache.persistBoolean(key, value);
    }
}
