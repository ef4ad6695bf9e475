package com.bravero.account.user;

import b.ab;
import b.t;

import java.io.IOException;

/**
 * 介绍：统一用户逻辑的关键参数签名<br>
 */
final class SignatureInterceptor implements t {

    private static final SignatureInterceptor INSTANCE = new SignatureInterceptor();

    private SignatureInterceptor() {
    }

    @Override
    public ab a(a_2 chain) throws IOException {
        return ApiClientFactory.interceptWithSignature(chain);
    }

    public static t getInstance() {
        return INSTANCE;
    }

}
