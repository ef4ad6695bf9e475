package com.bravero.info_stream_architecture;

/**
 * One shared, stateless handler that only prints the stack trace.
 */
final class PrintErrorAction implements e.c.c_2 {
    private static final PrintErrorAction INSTANCE = new PrintErrorAction();

    private PrintErrorAction() {
    }

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
