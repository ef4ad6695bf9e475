/*
 * Second application interceptor in createRetrofitApi; it runs after CommonParamsInterceptor and
 * calls applyExtraParams, so per-request extra parameters follow the common ones.
 */
package common.utils.net;

import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;

final class ExtraParamsInterceptor implements Interceptor {
    private final int type;

    public static Interceptor create(int type) { return new ExtraParamsInterceptor(type); }

    private ExtraParamsInterceptor(int type) { this.type = type; }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return ApiClientFactory.applyExtraParams(type, chain);
    }
}
