package com.bravero.module.wemedia;

import com.bravero.module.wemedia.model.UserMessage;

import e.c.o;

final class UserMessageTypeSelectorB implements o {
    private static final UserMessageTypeSelectorB instance = new UserMessageTypeSelectorB();

    private UserMessageTypeSelectorB() {}

    public static o getInstance() {
        return instance;
    }

    @Override
    public Object call(Object x) {
        return ((UserMessage)x).getType();
    }
}
