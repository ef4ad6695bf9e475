package common.utils.gift;

import e.c.c_2;

/**
 * Error handler for loadFloatImage. It casts the error to Throwable and only prints the stack
 * trace.
 */
final class ErrorPrinter implements c_2 {
    private final static ErrorPrinter instance = new ErrorPrinter();
    private ErrorPrinter() {}
    public static c_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object error) {
        ((Throwable)error).printStackTrace();
    }
}
