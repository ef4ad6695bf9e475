/*
 * One shared RxJava Action1 that prints the stack trace of its argument, which must be a Throwable
 * or the cast throws ClassCastException.
 */
package common.utils.list_components.components.TopicBanner.view_object;

import rx.functions.Action1;

final class ThrowablePrinter implements Action1 {

    private static final ThrowablePrinter INSTANCE = new ThrowablePrinter();

    private ThrowablePrinter() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
