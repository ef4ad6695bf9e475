/*
 * Stand-in for the LuaView SDK: its global settings. The stand-in acts on the debug flag (script errors are logged);
 * the others are kept for the caller's sake, as it has no debugger, lazy libraries or click effects.
 */
package com.taobao.luaview.global;

public class LuaViewConfig {
    private static volatile boolean debug;
    private static volatile boolean openDebugger;
    private static volatile boolean libsLazyLoad;
    private static volatile boolean autoSetupClickEffects;

    public static void setDebug(boolean value) {
        debug = value;
    }

    static boolean isDebug() {
        return debug;
    }

    public static void setOpenDebugger(boolean value) {
        openDebugger = value;
    }

    public static void setLibsLazyLoad(boolean value) {
        libsLazyLoad = value;
    }

    public static void setAutoSetupClickEffects(boolean value) {
        autoSetupClickEffects = value;
    }
}
