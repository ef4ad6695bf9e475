/*
 * User-config callback bound to one SettingsActivity that passes the int it receives to
 * onFontSizeChanged.
 */
package com.bravero.module.settings.activity;

import com.bravero.service_interface.IUserConfigService;

final class SettingsUserConfigListener implements IUserConfigService.UserConfigCallback {
    private final SettingsActivity activity;

    private SettingsUserConfigListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public static IUserConfigService.UserConfigCallback create(SettingsActivity activity) {
        return new SettingsUserConfigListener(activity);
    }

    @Override
    public void onResult(int value) {
        // The value is forwarded unchanged; no range check happens here, so any int, zero or
        // negative, reaches the activity.
        this.activity.onFontSizeChanged(value);
    }
}
