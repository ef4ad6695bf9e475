package common.utils.net;

import okhttp3.Interceptor;

/**
 * Raw type. call() casts its argument to Interceptor.Chain and fails for anything else.
 */
final class ExtraParamsBuilder implements rx.functions.Func1 {
    private final int type;

    public static rx.functions.Func1 create(int type) { return new ExtraParamsBuilder(type); }

    private ExtraParamsBuilder(int type) { this.type = type; }

    @Override
    public Object call(Object arg) {
        return ApiClientFactory.buildExtraParams(type, (Interceptor.Chain) arg);
    }
}
