package com.bravero.module.wemedia;

import com.bravero.module.wemedia.model.UserMessage;

import e.c.o;

final class UserMessageTypeSelectorF implements o {
    private static final UserMessageTypeSelectorF instance = new UserMessageTypeSelectorF();

    private UserMessageTypeSelectorF() {}

    public static o getInstance() {
        return instance;
    }

    @Override
    public Object call(Object x) {
        return ((UserMessage)x).getType();
    }
}
