package com.bravero.account.user;

import b.ab;
import b.t;

import java.io.IOException;

final class HostInterceptor implements t {

    private static final HostInterceptor INSTANCE = new HostInterceptor();

    public static t getInstance() {
        return INSTANCE;
    }

    private HostInterceptor() {
    }

    @Override
    public ab a(a_2 chain) throws IOException {
        return ApiClientFactory.interceptWithHost(chain);
    }

}
