package common.utils.stream;

import e.c.o;

/**
 * Stateless, so one shared instance resolves the "local" id.
 */
final class LocalResolver implements o {
    private static final o instance = new LocalResolver();

    private LocalResolver() {
    }

    public static o getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return CidResolver.LocalNameResolver.resolve((String) o);
    }
}
