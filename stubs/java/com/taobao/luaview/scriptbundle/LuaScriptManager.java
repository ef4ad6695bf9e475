/*
 * Stand-in for the LuaView SDK: where the Lua cards' files are kept, the folder "luaview" of the app's files.
 */
package com.taobao.luaview.scriptbundle;

import android.content.Context;

import java.io.File;

public class LuaScriptManager {
    private static volatile String baseFilePath;

    public static void init(Context context) {
        baseFilePath = new File(context.getFilesDir(), "luaview").getPath();
    }

    /** Throws before the first LuaView is made, as there is no context to place the folder in. */
    public static String getBaseFilePath() {
        if (baseFilePath == null) {
            throw new IllegalStateException("LuaScriptManager.init has not run");
        }
        return baseFilePath;
    }
}
