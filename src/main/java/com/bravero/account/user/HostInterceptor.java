/*
 * Shared interceptor, installed only when a host override is set, that forwards to
 * ApiClientFactory.interceptWithHost to set the Host header.
 */
package com.bravero.account.user;

import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;

final class HostInterceptor implements Interceptor {

    private static final HostInterceptor INSTANCE = new HostInterceptor();

    public static Interceptor getInstance() {
        return INSTANCE;
    }

    private HostInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return ApiClientFactory.interceptWithHost(chain);
    }

}
