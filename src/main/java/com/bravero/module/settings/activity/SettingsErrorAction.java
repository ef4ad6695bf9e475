/*
 * Stateless Rx error action that casts each value to Throwable and passes it to the static
 * handleLoadError.
 */
package com.bravero.module.settings.activity;

final class SettingsErrorAction implements rx.functions.Action1 {
    private static final SettingsErrorAction instance = new SettingsErrorAction();

    private SettingsErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object error) {
        SettingsActivity.handleLoadError((Throwable) error);
    }
}
