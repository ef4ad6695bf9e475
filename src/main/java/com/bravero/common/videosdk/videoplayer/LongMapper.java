/*
 * Stateless singleton RxJava Func1 that casts each item to Long and returns
 * ControlPanel.toPositionPair of it.
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Func1;

final class LongMapper implements Func1 {
    private static final LongMapper INSTANCE = new LongMapper();

    private LongMapper(){}

    public static Func1 getInstance(){
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return ControlPanel.toPositionPair((Long) o);
    }
}
