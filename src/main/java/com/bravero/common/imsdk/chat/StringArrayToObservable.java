package com.bravero.common.imsdk.chat;

final class StringArrayToObservable implements e.c.o {

    private static final StringArrayToObservable INSTANCE = new StringArrayToObservable();

    private StringArrayToObservable() {
    }


    public static e.c.o instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        // Receives the String[] produced by splitting msg_id and hands it to e.c_2.a.
        return e.c_2.a((String[]) obj);
    }
}
