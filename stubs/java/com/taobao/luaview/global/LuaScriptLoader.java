/*
 * Stand-in for the LuaView SDK: loads a Lua script file, compiles and runs it with LuaJ in a view's globals, telling
 * a callback of each step. The callback may take over after a step by returning true.
 */
package com.taobao.luaview.global;

import android.util.Log;

import com.taobao.luaview.scriptbundle.ScriptBundle;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LuaScriptLoader {
    /** Told when a script is found, compiled and run. */
    public interface ScriptExecuteCallback {
        /** Return true to take over the prepared script. */
        boolean onScriptPrepared(ScriptBundle script);

        /** Return true to take over the compiled script, which would run with arg in globals g. */
        boolean onScriptCompiled(LuaValue script, LuaValue arg, LuaValue g);

        void onScriptExecuted(String name, boolean success);
    }

    private final Globals globals;

    LuaScriptLoader(Globals globals) {
        this.globals = globals;
    }

    /** Runs basePath/name; a missing file, a compile error or a run-time error ends with success false. */
    void load(String basePath, String name, ScriptExecuteCallback callback) {
        File file = new File(basePath, name);
        if (!file.isFile()) {
            logError("no script " + file);
            finish(callback, name, false);
            return;
        }
        if (callback != null && callback.onScriptPrepared(new ScriptBundle(basePath, name))) {
            return;
        }
        LuaValue script;
        try (InputStream in = new FileInputStream(file)) {
            script = globals.load(in, "@" + name, "t", globals);
        } catch (IOException | LuaError e) {
            logError("cannot compile " + name + ": " + e.getMessage());
            finish(callback, name, false);
            return;
        }
        if (callback != null && callback.onScriptCompiled(script, LuaValue.NIL, globals)) {
            return;
        }
        boolean success;
        try {
            script.call();
            success = true;
        } catch (LuaError e) {
            logError("error in " + name + ": " + e.getMessage());
            success = false;
        }
        finish(callback, name, success);
    }

    private static void finish(ScriptExecuteCallback callback, String name, boolean success) {
        if (callback != null) {
            callback.onScriptExecuted(name, success);
        }
    }

    private static void logError(String message) {
        if (LuaViewConfig.isDebug()) {
            Log.w("LuaView", message);
        }
    }
}
