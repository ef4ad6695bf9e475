package com.bravero.base_utilities;

import android.app.Application;
import android.content.Context;

public class ContextHolder {

    private static Application application;

    /**
     * Holds the application for getContext, before (or without) ActivityTracker.register.
     */
    public static void setApplication(Application app) {
        application = app;
    }

    /**
     * Returns null if no application was registered and the reflective lookups also fail.
     */
    public static Context getContext() {
        return application != null ? application : ActivityTracker.getContext();
    }
}
