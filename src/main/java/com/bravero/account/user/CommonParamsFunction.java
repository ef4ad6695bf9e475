package com.bravero.account.user;

import b.s;
import b.t;

final class CommonParamsFunction implements e.c.o<t.a_2, s> {

    private static final CommonParamsFunction INSTANCE = new CommonParamsFunction();

    public static e.c.o<t.a_2, s> getInstance() {
        return INSTANCE;
    }

    private CommonParamsFunction() {
    }

    @Override
    public s call(t.a_2 chain) {
        return ApiClientFactory.addCommonParams(chain);
    }
}
