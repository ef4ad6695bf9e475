/*
 * Rx action bound to one SettingsActivity that passes each emitted value, with no cast, to
 * onWeMediaChannelLoaded.
 */
package com.bravero.module.settings.activity;

final class SettingsResultAction implements rx.functions.Action1 {
    private final SettingsActivity activity;

    private SettingsResultAction(SettingsActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(SettingsActivity activity) {
        return new SettingsResultAction(activity);
    }

    @Override
    public void call(Object result) {
        this.activity.onWeMediaChannelLoaded(result);
    }
}
