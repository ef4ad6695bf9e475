package com.bravero.hitlog.util;

public class KeyBytes {

    /**
     * The key text as configured; the configured value is a placeholder used as it is.
     */
    public static String keyOf(String configured) {
        return configured;
    }
}
