/*
 * Shared stateless action for streams that emit Void; it casts each item to Void and passes it on
 * to MainActivity's static onVoidEvent.
 */
package com.bravero.host.btime.activity;

import rx.functions.Action1;

final class MainVoidConsumer implements Action1 {
    private static final MainVoidConsumer INSTANCE = new MainVoidConsumer();

    private MainVoidConsumer() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(java.lang.Object object) {
        MainActivity.onVoidEvent((Void) object);
    }
}
