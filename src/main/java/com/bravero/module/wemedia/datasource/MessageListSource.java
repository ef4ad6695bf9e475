package com.bravero.module.wemedia.datasource;

import java.util.List;

/**
 * Casts the argument to List and passes it to rx.Observable.a as an Iterable.
 */
final class MessageListSource implements rx.functions.Func1 {
    private static final MessageListSource INSTANCE;

    private MessageListSource() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return rx.Observable.from((Iterable) ((List) object));
    }

    static {
        INSTANCE = new MessageListSource();
    }
}
