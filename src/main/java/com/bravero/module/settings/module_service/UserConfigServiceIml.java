/*
 * Answers user configuration queries from stored display and push settings and opens the font size
 * picker. Each getter reads the current stored value on every call, and fetchConfig builds a new
 * FontSettingController each time, so the dialog is rebuilt per call.
 */
package com.bravero.module.settings.module_service;

import android.content.Context;

import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.ActivityTracker;
import com.bravero.common.push.PushHelper;
import com.bravero.module.settings.config.DisplaySettings;
import com.bravero.module.settings.font.FontSettingController;
import com.bravero.service_interface.IUserConfigService;
import com.bravero.service_interface.IUserConfigService.UserConfigCallback;

@RouterExport
public class UserConfigServiceIml implements IUserConfigService {
    @Override
    public int getUserId() {
        return DisplaySettings.getInstance().getFontSizeIndex();
    }

    @Override
    public int getStatus() {
        int index =  DisplaySettings.getInstance().getDownloadPicIndex();
        // Shifts the zero-based picture download index by one: stored index 0 is reported as 1,
        // index 2 as 3.
        return  index + 1;
    }

    @Override
    public boolean isEnabled() {
        return    PushHelper.isPushEnabled(ActivityTracker.getContext());
    }

    @Override
    public boolean isVerified() {
        return DisplaySettings.getInstance().isNightMode();
    }

    @Override
    public void fetchConfig(Context context, UserConfigCallback listener) {
        // The listener receives each index picked on the seek bar.
        new FontSettingController(context,listener).getFontPopup();
    }
}
