package com.bravero.base_utilities;

import android.app.Application;
import android.content.Context;

public class ContextHolder {

    private static Application application;

    /**
     * Keeps the application HitLog.init hands in. getContext gives ActivityTracker's, which the
     * app's start registers before that.
     */
    public static void setApplication(Application app) {
        application = app;
    }

    /**
     * Returns null if no application was registered and the reflective lookups also fail.
     */
    public static Context getContext() {
        return ActivityTracker.getContext();
    }
}
