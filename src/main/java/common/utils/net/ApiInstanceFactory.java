/*
 * Deferred creator handed to ApiClientFactory.getOrCreate: it remembers a service type and
 * interface class and builds the Retrofit proxy only when call() runs on a cache miss.
 */
package common.utils.net;

final class ApiInstanceFactory implements rx.functions.Func0 {
    private final int type;
    private final Class apiClass;

    public static rx.functions.Func0 create(int type, Class apiClass) {
        return new ApiInstanceFactory(type, apiClass);
    }

    private ApiInstanceFactory(int type, Class apiClass) {
        this.type = type;
        this.apiClass = apiClass;
    }

    @Override
    public Object call() { return ApiClientFactory.createApiProxy(type, apiClass); }
}
