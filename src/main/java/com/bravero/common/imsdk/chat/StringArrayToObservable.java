package com.bravero.common.imsdk.chat;

final class StringArrayToObservable implements rx.functions.Func1 {

    private static final StringArrayToObservable INSTANCE = new StringArrayToObservable();

    private StringArrayToObservable() {
    }


    public static rx.functions.Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        // Receives the String[] produced by splitting msg_id and hands it to rx.Observable.from.
        return rx.Observable.from((String[]) obj);
    }
}
