/*
 * Shared Func0 that getApiByType uses to create a type's empty inner cache map on first request.
 */
package common.utils.net;

final class MapFactory implements rx.functions.Func0 {
    private static final MapFactory instance = new MapFactory();

    public static rx.functions.Func0 getInstance() {
        return instance;
    }

    private MapFactory() { }

    @Override
    public Object call() { return ApiClientFactory.newHashMap(); }
}
