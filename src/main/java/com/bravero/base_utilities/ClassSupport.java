package com.bravero.base_utilities;

import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * Digests and salts for request signing and for file names made from urls.
 */
public class ClassSupport {

    private static SecureRandom random;

    /**
     * Sets up the random source that salts are drawn from.
     */
    public static synchronized void prepare() {
        if (random == null) {
            random = new SecureRandom();
        }
    }

    /**
     * Eight random hex digits.
     */
    public static synchronized String createSalt() {
        prepare();
        return String.format("%08x", random.nextInt());
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A file name for the url: its digest, so equal urls share one file.
     */
    public static String toFileName(String url) {
        return digest(url);
    }
}
