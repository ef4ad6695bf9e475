package com.bravero.module.settings.activity;

/**
 * Stateless, so one shared instance serves every caller. Input must be an rx.Observable, or the cast
 * throws ClassCastException.
 */
final class ResultExtractor implements rx.functions.Func1 {
    private static final ResultExtractor instance =
        new ResultExtractor();

    private ResultExtractor() {}

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ((rx.Observable) obj).toList();
    }
}
