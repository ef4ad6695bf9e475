/*
 * Shared filter predicate for message pages that casts the argument to List and returns
 * UserMessageDataSource.isNotEmpty, so a null or empty list yields false and is dropped.
 */
package com.bravero.module.wemedia.datasource;

import java.util.List;

final class MessageListFilter implements rx.functions.Func1 {
    private static final MessageListFilter INSTANCE;

    private MessageListFilter() {
    }

    public static rx.functions.Func1 getInstance() {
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
