package common.utils.net;

/**
 * Stateless supplier that gives getOrCreate a fresh inner map for a service type not seen before.
 */
final class MapFactory implements e.c.n {
    private static final MapFactory instance = new MapFactory();

    public static e.c.n getInstance() {
        return instance;
    }

    private MapFactory() { }

    @Override
    public Object call() { return ApiClientFactory.newHashMap(); }
}
