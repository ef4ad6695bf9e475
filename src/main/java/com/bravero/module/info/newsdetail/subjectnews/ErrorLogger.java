package com.bravero.module.info.newsdetail.subjectnews;

final class ErrorLogger implements e.c.c_2 {

    private static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {
    }

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    /**
     * Only prints the stack trace; the error goes nowhere else.
     */
    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
