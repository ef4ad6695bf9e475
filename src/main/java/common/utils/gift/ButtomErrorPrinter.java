package common.utils.gift;

import e.c.c_2;

/**
 * Error handler for loadButtom. It casts the error to Throwable and only prints the stack trace.
 */
final class ButtomErrorPrinter implements c_2 {
    private final static ButtomErrorPrinter instance = new ButtomErrorPrinter();
    private ButtomErrorPrinter() {}
    public static c_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object error) {
        ((Throwable)error).printStackTrace();
    }
}
