/*
 * Stand-in for the 360 account SDK: text helpers.
 */
package com.qihoo360.accounts.base.utils;

public class QihooTextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
