package com.bravero.base_utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Switches kept in the preference file "base_settings": the debug setting that makes Wi-Fi count
 * as a mobile network, and whether list videos may play by themselves.
 */
public class FileSupport {

    private static SharedPreferences preferences() {
        return ContextHolder.getContext().getSharedPreferences("base_settings", Context.MODE_PRIVATE);
    }

    public static boolean isSimulateMobile() {
        return preferences().getBoolean("simulate_mobile", false);
    }

    public static void setSimulateMobile(boolean simulate) {
        preferences().edit().putBoolean("simulate_mobile", simulate).apply();
    }

    /**
     * On unless switched off.
     */
    public static boolean isAutoPlayEnabled() {
        return preferences().getBoolean("auto_play", true);
    }
}
