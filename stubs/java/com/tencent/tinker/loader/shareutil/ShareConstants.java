/*
 * Stand-in for the Tinker hot-patch SDK: the flag that turns on every kind of patch (dex, native library, resources).
 */
package com.tencent.tinker.loader.shareutil;

public class ShareConstants {
    public static final int TINKER_ENABLE_ALL = 0x7;
}
