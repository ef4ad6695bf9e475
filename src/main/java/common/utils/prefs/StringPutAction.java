package common.utils.prefs;

import e.c.b_2;

/**
 * Captures key and value at creation; a() writes them through persistString.
 */
final class StringPutAction implements b_2 {
    private final TrayCache cache;
    private final String key;
    private final String value;

    private StringPutAction(TrayCache cache, final String key, final String value) {
        this.cache = cache;
        this.key = key;
        this.value = value;
    }

    public static b_2 create(TrayCache cache, final String key, final String value) {
        return new StringPutAction(cache, key, value);
    }

    @Override
    public void a() {
        cache.persistString(key, value);
    }
}
