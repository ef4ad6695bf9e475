package com.bravero.module.settings.activity;

/**
 * Stateless, so one shared instance serves every caller. Input must be an e.c_2, or the cast
 * throws ClassCastException.
 */
final class ResultExtractor implements e.c.o {
    private static final ResultExtractor instance =
        new ResultExtractor();

    private ResultExtractor() {}

    public static e.c.o getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ((e.c_2) obj).n();
    }
}
