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

    int getUserId();

    void fetchConfig(Context context, UserConfigCallback callback);

    int getStatus();

    boolean isEnabled();

    boolean isVerified();
}
