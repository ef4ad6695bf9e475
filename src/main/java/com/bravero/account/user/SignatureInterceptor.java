/*
 * Shared interceptor that adds u_salt and u_sign to each request URL; it must run after the
 * common-parameter interceptor for the signature to cover those parameters.
 */
package com.bravero.account.user;

import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;

/**
 * 介绍：统一用户逻辑的关键参数签名<br>
 */
final class SignatureInterceptor implements Interceptor {

    private static final SignatureInterceptor INSTANCE = new SignatureInterceptor();

    private SignatureInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return ApiClientFactory.interceptWithSignature(chain);
    }

    public static Interceptor getInstance() {
        return INSTANCE;
    }

}
