package com.bravero.transmit;

import e.c.c_2;

final class ErrorPrinter implements c_2 {

    private static final ErrorPrinter INSTANCE = new ErrorPrinter();

    private ErrorPrinter(){}

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object t) {
        Throwable e = (Throwable)t;
        e.printStackTrace();
    }
}
