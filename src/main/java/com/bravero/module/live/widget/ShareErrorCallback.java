/*
 * Shared, stateless error handler for the share report request. It casts its argument to Throwable
 * and prints the stack trace.
 */
package com.bravero.module.live.widget;

final class ShareErrorCallback implements rx.functions.Action1 {
    private static final ShareErrorCallback instance = new ShareErrorCallback();

    private ShareErrorCallback() {}

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object it) {
        ((Throwable) it).printStackTrace();
    }
}
