package com.bravero.host.btime;

import e.c.c_2;

/**
 * Holds no state and uses a single instance. Any argument that is not a Throwable fails with
 * ClassCastException.
 */
final class StackTracePrinter2 implements c_2 {
    private static final StackTracePrinter2 INSTANCE = new StackTracePrinter2();

    private StackTracePrinter2() {
        //Do nothing.
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
