/*
 * Stateless shared Rx error action that prints each received Throwable's stack trace;
 * GiftLoader.loadButtom uses its single instance.
 */
package common.utils.gift;

import rx.functions.Action1;

final class ButtomErrorPrinter implements Action1 {
    private final static ButtomErrorPrinter instance = new ButtomErrorPrinter();
    private ButtomErrorPrinter() {}
    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object error) {
        ((Throwable)error).printStackTrace();
    }
}
