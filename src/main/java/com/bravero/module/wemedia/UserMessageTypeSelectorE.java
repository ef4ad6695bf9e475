package com.bravero.module.wemedia;

import com.bravero.module.wemedia.model.UserMessage;

import e.c.o;

final class UserMessageTypeSelectorE implements o {
    private static final UserMessageTypeSelectorE instance = new UserMessageTypeSelectorE();

    private UserMessageTypeSelectorE() {}

    public static o getInstance() {
        return instance;
    }

    @Override
    public Object call(Object x) {
        return ((UserMessage)x).getType();
    }
}
