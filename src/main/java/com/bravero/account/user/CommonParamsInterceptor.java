/*
 * Shared OkHttp interceptor that rewrites each request URL to include the common parameters,
 * handing the work to ApiClientFactory.interceptWithCommonParams.
 */
package com.bravero.account.user;

import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;

/**
 * 介绍：固定公共字段<br>
 */
final class CommonParamsInterceptor implements Interceptor {

    private static final CommonParamsInterceptor INSTANCE = new CommonParamsInterceptor();

    public static Interceptor getInstance() {
        return INSTANCE;
    }

    private CommonParamsInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return ApiClientFactory.interceptWithCommonParams(chain);
    }

}
