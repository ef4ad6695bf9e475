package com.bravero.host.btime.activity;

import e.c.o;

final class MainResultFunction implements o {
    private static final MainResultFunction INSTANCE = new MainResultFunction();

    private MainResultFunction() {
    }

    public static o getInstance() {
        return INSTANCE;
    }

    @Override
    public java.lang.Object call(java.lang.Object object) {
        // Inputs of any other type fail the cast, and mapResult's return value becomes the output.
        return MainActivity.mapResult((e.h.b_2) object);
    }
}
