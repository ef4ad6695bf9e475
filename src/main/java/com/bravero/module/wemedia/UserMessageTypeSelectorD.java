package com.bravero.module.wemedia;

import com.bravero.module.wemedia.model.UserMessage;

import e.c.o;

final class UserMessageTypeSelectorD implements o {
    private static final UserMessageTypeSelectorD instance = new UserMessageTypeSelectorD();

    private UserMessageTypeSelectorD() {}

    public static o getInstance() {
        return instance;
    }

    @Override
    public Object call(Object x) {
        return ((UserMessage)x).getType();
    }
}
