package common.utils.stream;

import e.c.o;

/**
 * Stateless, so one shared instance returns other ids unchanged.
 */
final class CommonResolver implements o {
    private static final o instance = new CommonResolver();

    private CommonResolver() {
    }

    public static o getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return CidResolver.IdentityResolver.resolve((String) o);
    }
}
