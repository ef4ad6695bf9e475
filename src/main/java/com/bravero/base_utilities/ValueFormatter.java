package com.bravero.base_utilities;

public class ValueFormatter {

    /**
     * The value for a stat field: null becomes "".
     */
    public static String format(String value) {
        return value == null ? "" : value;
    }
}
