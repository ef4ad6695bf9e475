/*
 * Stand-in for the 360 account SDK: stream helpers.
 */
package com.qihoo360.accounts.base.utils;

import java.io.Closeable;
import java.io.IOException;

public class IoStreamUtils {
    public static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing more to release
            }
        }
    }
}
