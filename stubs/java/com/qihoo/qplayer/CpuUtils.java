/*
 * Stand-in for the 360 QPlayer video SDK: whether this CPU can run the player's native library.
 * The stand-in player needs no native code, so every CPU can.
 */
package com.qihoo.qplayer;

public class CpuUtils {
    public static boolean isSupport() {
        return true;
    }
}
