/*
 * Adapts ApiClientFactory.buildCommonParams to a Func1 for proceed(): call() returns the request
 * URL with the common parameters of the stored type appended.
 */
package common.utils.net;

import okhttp3.Interceptor;

/**
 * Raw type. call() casts its argument to Interceptor.Chain first.
 */
final class CommonParamsBuilder implements rx.functions.Func1 {
    private final int type;

    public static rx.functions.Func1 create(int type) { return new CommonParamsBuilder(type); }

    private CommonParamsBuilder(int type) { this.type = type; }

    @Override
    public Object call(Object arg) { return ApiClientFactory.buildCommonParams(type, (Interceptor.Chain) arg); }
}
