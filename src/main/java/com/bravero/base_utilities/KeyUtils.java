package com.bravero.base_utilities;

public class KeyUtils {

    /**
     * The report key for a name; the names given are used as they are.
     */
    public static String getKey(String name) {
        return name;
    }
}
