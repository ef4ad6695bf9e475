package com.bravero.module.info.newsdetail.subjectnews;

final class ThrowableLogger implements e.c.c_2 {

    private static final ThrowableLogger INSTANCE = new ThrowableLogger();

    private ThrowableLogger() {
    }

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    /**
     * Must receive a Throwable; the trace is printed and nothing else happens.
     */
    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
