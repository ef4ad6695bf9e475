package com.bravero.module.settings.activity;

import java.util.List;

/**
 * Stateless mapper that casts the input to a raw List and returns hasEnoughItems's result.
 */
final class AboutListMapFunction implements rx.functions.Func1 {
    private static final AboutListMapFunction instance = new AboutListMapFunction();

    private AboutListMapFunction() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object list) {
        return AboutActivity.hasEnoughItems((List) list);
    }
}
