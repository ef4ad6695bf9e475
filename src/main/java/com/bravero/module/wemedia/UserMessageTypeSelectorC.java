package com.bravero.module.wemedia;

import com.bravero.module.wemedia.model.UserMessage;

import e.c.o;

final class UserMessageTypeSelectorC implements o {
    private static final UserMessageTypeSelectorC instance = new UserMessageTypeSelectorC();

    private UserMessageTypeSelectorC() {}

    public static o getInstance() {
        return instance;
    }

    @Override
    public Object call(Object x) {
        return ((UserMessage)x).getType();
    }
}
