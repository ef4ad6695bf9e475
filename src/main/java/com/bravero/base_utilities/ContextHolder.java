package com.bravero.base_utilities;

import android.app.Application;
import android.content.Context;

public class ContextHolder {

    private static Application application;

    /**
     * Holds the application for getContext, for when ActivityTracker gives none.
     */
    public static void setApplication(Application app) {
        application = app;
    }

    /**
     * The application ActivityTracker holds or finds; the one held here only when that gives none.
     */
    public static Context getContext() {
        Context context = ActivityTracker.getContext();
        return context != null ? context : application;
    }
}
