/*
 * Prints the stack trace of an error from a single key's stream, so such errors never reach the
 * grouper's subject.
 */
package common.utils.grouping;

/**
 * Default error handler that prints the stack trace.
 */
final class ErrorPrinter implements rx.functions.Action1 {
    private static final ErrorPrinter INSTANCE = new ErrorPrinter();

    private ErrorPrinter() {}

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
