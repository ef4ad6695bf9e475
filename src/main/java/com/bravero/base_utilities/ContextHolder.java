package com.bravero.base_utilities;

import android.app.Application;
import android.content.Context;

public class ContextHolder {

    /**
     * Empty, kept for HitLog.init's call: nothing here keeps the application it hands in;
     * getContext gives ActivityTracker's, which the app's start registers before that.
     */
    public static void setApplication(Application app) {
    }

    /**
     * Returns null if no application was registered and the reflective lookups also fail.
     */
    public static Context getContext() {
        return ActivityTracker.getContext();
    }
}
