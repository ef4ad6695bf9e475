package com.bravero.module.wemedia.datasource;

import common.utils.model.ModelBase;

/**
 * Casts the response to ModelBase and returns its data payload.
 */
final class MessageModelDataMapper implements e.c.o {
    private static final MessageModelDataMapper INSTANCE;

    private MessageModelDataMapper() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return ((ModelBase) object).getData();
    }

    static {
        INSTANCE = new MessageModelDataMapper();
    }
}
