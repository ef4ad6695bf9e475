package com.bravero.hitlog.util;

public class StringCrypt {

    /**
     * The values passed here are plain text already and are returned unchanged.
     */
    public static String decrypt(String value) {
        return value;
    }
}
