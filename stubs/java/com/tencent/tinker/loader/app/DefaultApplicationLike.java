/*
 * Stand-in for the Tinker hot-patch SDK: the base of the application delegate that TinkerApplication creates and
 * hands its start-up calls to.
 */
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

public class DefaultApplicationLike {
    private final Application application;

    public DefaultApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                  long applicationStartElapsedTime, long applicationStartMillisTime,
                                  Intent tinkerResultIntent) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /** Called from the Application's attachBaseContext. */
    public void onBaseContextAttached(Context base) {
    }

    /** Called from the Application's onCreate. */
    public void onCreate() {
    }
}
