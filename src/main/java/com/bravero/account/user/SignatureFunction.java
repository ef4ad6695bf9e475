package com.bravero.account.user;

import b.s;
import b.t;

final class SignatureFunction implements e.c.o<t.a_2, s> {

    private static final SignatureFunction INSTANCE = new SignatureFunction();

    public static e.c.o<t.a_2, s> getInstance() {
        return INSTANCE;
    }

    private SignatureFunction() {
    }

    @Override
    public s call(t.a_2 chain) {
        return ApiClientFactory.addSignature(chain);
    }
}
