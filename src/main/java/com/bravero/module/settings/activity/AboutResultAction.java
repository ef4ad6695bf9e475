/*
 * Stateless Rx action that casts each emitted value to a raw List and passes it to the static
 * AboutActivity.enableDebugMode.
 */
package com.bravero.module.settings.activity;

import java.util.List;

final class AboutResultAction implements rx.functions.Action1 {
    private static final AboutResultAction instance = new AboutResultAction();

    private AboutResultAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object list) {
        AboutActivity.enableDebugMode((List) list);
    }
}
