package com.bravero.account.user;

import okhttp3.ResponseBody;

import java.io.IOException;

final class StringBodyConverter implements retrofit2.Converter {
    private static final StringBodyConverter INSTANCE = new StringBodyConverter();

    private StringBodyConverter() {
    }

    public static retrofit2.Converter getInstance() {
        return INSTANCE;
    }

    @Override
    public Object convert(Object value) throws IOException {
        return ((ResponseBody) value).string();
    }

}
