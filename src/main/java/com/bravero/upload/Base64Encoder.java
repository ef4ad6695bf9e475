/*
 * Encodes text as UTF-8 bytes, then as URL-safe Base64 without line breaks, using '-' and '_'
 * instead of '+' and '/'.
 */
package com.bravero.upload;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public final class Base64Encoder {

    public static String encodeUtf8(String s) {

        try {
            return encode(s.getBytes("utf-8"));
        } catch(UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        // Reached only when the UTF-8 charset is reported unsupported.
        return null;
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
