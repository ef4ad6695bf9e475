/*
 * Error callback for the session refresh stream; it only prints the stack trace, so a failed
 * refresh leaves the session unchanged.
 */
package com.bravero.account.user;

final class ThrowableLogAction implements rx.functions.Action1<Throwable> {

    private static final ThrowableLogAction INSTANCE = new ThrowableLogAction();

    public static rx.functions.Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    private ThrowableLogAction() {
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
