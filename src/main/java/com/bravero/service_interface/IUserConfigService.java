package com.bravero.service_interface;

import android.content.Context;

import com.bravero.annotation.RouterExport;

@RouterExport
public interface IUserConfigService {
    interface UserConfigCallback {
        /**
         * The callback receives the user id as a plain int.
         */
        void onResult(int userId);
    }

    /** The font size index the user chose. */
    int getUserId();

    void fetchConfig(Context context, UserConfigCallback callback);

    /** The picture download (browse) mode, counted from 1. */
    int getStatus();

    /** Whether push is enabled. */
    boolean isEnabled();

    /** Whether night mode is on. */
    boolean isVerified();
}
