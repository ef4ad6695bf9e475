/*
 * Stateless mapping function for an RxJava stream: it takes each TimeInterval item and returns
 * whatever MainActivity.mapResult makes of it.
 */
package com.bravero.host.btime.activity;

import rx.functions.Func1;

final class MainResultFunction implements Func1 {
    private static final MainResultFunction INSTANCE = new MainResultFunction();

    private MainResultFunction() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public java.lang.Object call(java.lang.Object object) {
        return MainActivity.mapResult((rx.schedulers.TimeInterval) object);
    }
}
