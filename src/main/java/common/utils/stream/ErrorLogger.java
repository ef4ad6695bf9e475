/*
 * Error handler for Rx subscriptions, shared as one instance, that prints the stack trace of the
 * Throwable it receives.
 */
package common.utils.stream;

import rx.functions.Action1;

final class ErrorLogger implements Action1 {
    private static final Action1 instance = new ErrorLogger();

    private ErrorLogger() {}

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object e) {
        ((Throwable) e).printStackTrace();
    }
}
