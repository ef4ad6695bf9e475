/*
 * Treats null, zero-length, or the literal text "null" as empty.
 */
package com.so.news.kandian;

import android.text.TextUtils;

public class TextUtilExt {

    public static boolean isEmptyOrNull(String str) {
        // Case-sensitive, so "NULL" counts as non-empty.
        return TextUtils.isEmpty(str) || "null".equals(str);
    }
    
}
