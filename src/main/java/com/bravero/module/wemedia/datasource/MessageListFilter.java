package com.bravero.module.wemedia.datasource;

import java.util.List;

/**
 * Returns true only for a non-null, non-empty List, through UserMessageDataSource.isNotEmpty.
 */
final class MessageListFilter implements e.c.o {
    private static final MessageListFilter INSTANCE;

    private MessageListFilter() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return UserMessageDataSource.isNotEmpty((List) object);
    }

    static {
        INSTANCE = new MessageListFilter();
    }
}
