/*
 * Stateless singleton that gives ApiClientFactory.execute the URL with common parameters added, by
 * forwarding the chain to addCommonParams.
 */
package com.bravero.account.user;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

final class CommonParamsFunction implements rx.functions.Func1<Interceptor.Chain, HttpUrl> {

    private static final CommonParamsFunction INSTANCE = new CommonParamsFunction();

    public static rx.functions.Func1<Interceptor.Chain, HttpUrl> getInstance() {
        return INSTANCE;
    }

    private CommonParamsFunction() {
    }

    @Override
    public HttpUrl call(Interceptor.Chain chain) {
        return ApiClientFactory.addCommonParams(chain);
    }
}
