package com.bravero.account.user;

import b.ab;
import b.t;

import java.io.IOException;

/**
 * 介绍：固定公共字段<br>
 */
final class CommonParamsInterceptor implements t {

    private static final CommonParamsInterceptor INSTANCE = new CommonParamsInterceptor();

    public static t getInstance() {
        return INSTANCE;
    }

    private CommonParamsInterceptor() {
    }

    @Override
    public ab a(a_2 chain) throws IOException {
        return ApiClientFactory.interceptWithCommonParams(chain);
    }

}
