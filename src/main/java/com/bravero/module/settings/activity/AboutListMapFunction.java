package com.bravero.module.settings.activity;

import java.util.List;

/**
 * Stateless mapper that casts the input to a raw List and returns mapAboutList's result.
 */
final class AboutListMapFunction implements e.c.o {
    private static final AboutListMapFunction instance = new AboutListMapFunction();

    private AboutListMapFunction() {
    }

    public static e.c.o getInstance() {
        return instance;
    }

    @Override
    public Object call(Object list) {
        return AboutActivity.mapAboutList((List) list);
    }
}
