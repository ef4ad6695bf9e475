package com.bravero.module.settings;

final class PrintStackTraceAction implements e.c.c_2<Throwable> {

    private final static PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

    private PrintStackTraceAction() {

    }

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    /**
     * A throwable passed here is only printed; nothing is rethrown.
     */
    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }

}
