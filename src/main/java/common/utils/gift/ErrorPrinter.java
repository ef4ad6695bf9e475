/*
 * Single shared Rx error action printing the received Throwable's stack trace;
 * GiftLoader.loadFloatImage subscribes with it.
 */
package common.utils.gift;

import rx.functions.Action1;

final class ErrorPrinter implements Action1 {
    private final static ErrorPrinter instance = new ErrorPrinter();
    private ErrorPrinter() {}
    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object error) {
        ((Throwable)error).printStackTrace();
    }
}
