package com.bravero.base_utilities;

import android.content.Context;

public class ContextHolder {

    /**
     * Returns null if no application was registered and the reflective lookups also fail.
     */
    public static Context getContext() {
        return ActivityTracker.getContext();
    }
}
