package common.utils.gift;

import e.c.c_2;

/**
 * Error handler for loadPersonal. It only prints the stack trace, so the switcher gets no call
 * from this path.
 */
final class PersonalErrorPrinter implements c_2 {
    private final static PersonalErrorPrinter instance = new PersonalErrorPrinter();
    private PersonalErrorPrinter() {}
    public static c_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object error) {
        ((Throwable)error).printStackTrace();
    }
}
