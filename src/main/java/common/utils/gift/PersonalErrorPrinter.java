/*
 * Shared, stateless Rx error action for GiftLoader.loadPersonal: it casts the error to Throwable
 * and prints its stack trace.
 */
package common.utils.gift;

import rx.functions.Action1;

final class PersonalErrorPrinter implements Action1 {
    private final static PersonalErrorPrinter instance = new PersonalErrorPrinter();
    private PersonalErrorPrinter() {}
    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object error) {
        ((Throwable)error).printStackTrace();
    }
}
