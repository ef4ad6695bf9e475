package common.utils.stream;

import e.c.c_2;

/**
 * Prints the stack trace. The argument must be a Throwable.
 */
final class ErrorLogger implements c_2 {
    private static final c_2 instance = new ErrorLogger();

    private ErrorLogger() {}

    public static c_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object e) {
        ((Throwable) e).printStackTrace();
    }
}
