package com.bravero.account.user;

import b.ac;

import java.io.IOException;

final class StringBodyConverter implements d.d_2 {
    private static final StringBodyConverter INSTANCE = new StringBodyConverter();

    private StringBodyConverter() {
    }

    public static d.d_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object value) throws IOException {
        return ((ac) value).string();
    }

}
