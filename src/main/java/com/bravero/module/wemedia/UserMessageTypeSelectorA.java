package com.bravero.module.wemedia;

import com.bravero.module.wemedia.model.UserMessage;

import e.c.o;

final class UserMessageTypeSelectorA implements o {
    private static final UserMessageTypeSelectorA instance = new UserMessageTypeSelectorA();

    private UserMessageTypeSelectorA() {}

    public static o getInstance() {
        return instance;
    }

    @Override
    public Object call(Object x) {
        return ((UserMessage)x).getType();
    }
}
