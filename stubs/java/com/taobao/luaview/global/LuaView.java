/*
 * Stand-in for the LuaView SDK: a view that runs a Lua card's script with LuaJ (the standard Lua libraries, plus the
 * Java objects registered under global names). It has no Lua UI library: the script runs, its functions can be
 * called and it can call the registered objects, but it draws nothing of its own. A card is named by its URI; its
 * files live in a folder of their own under LuaScriptManager.getBaseFilePath(), where `require` also looks.
 */
package com.taobao.luaview.global;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.taobao.luaview.provider.ImageProvider;
import com.taobao.luaview.scriptbundle.LuaScriptManager;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LuaView extends FrameLayout {
    private static volatile Class<? extends ImageProvider> imageProviderClass;

    private final Globals globals = JsePlatform.standardGlobals();
    private String uri;

    private LuaView(Context context) {
        super(context);
    }

    public static LuaView create(Context context) {
        LuaScriptManager.init(context);
        return new LuaView(context);
    }

    /** The image loader for the Lua UI's images; the stand-in has no Lua UI, so it only keeps the class. */
    public static void registerImageProvider(Class<? extends ImageProvider> providerClass) {
        imageProviderClass = providerClass;
    }

    /** Makes a Java object callable from the script under a global name (obj:method(...)). */
    public LuaView register(String name, Object object) {
        globals.set(name, CoerceJavaToLua.coerce(object));
        return this;
    }

    /** Names the card whose files are loaded. */
    public void updateUri(String uri) {
        this.uri = uri;
        globals.get("package").set("path", getBasePath() + File.separator + "?.lua");
    }

    /** The card's folder; null before updateUri. */
    public String getBasePath() {
        if (uri == null) {
            return null;
        }
        return new File(LuaScriptManager.getBaseFilePath(), "scripts" + File.separator + folderName(uri)).getPath();
    }

    /** Runs one file of the current card's folder, keeping the URI. */
    public void loadFileWithWithoutUpdateUri(String name, LuaScriptLoader.ScriptExecuteCallback callback) {
        if (uri == null) {
            if (callback != null) {
                callback.onScriptExecuted(name, false);
            }
            return;
        }
        new LuaScriptLoader(globals).load(getBasePath(), name, callback);
    }

    /** Calls a global function of the script; returns its first result, or null when there is no such function. */
    public Object callLuaFunction(String name, Object... args) {
        LuaValue function = globals.get(name);
        if (!function.isfunction()) {
            return null;
        }
        LuaValue[] values = new LuaValue[args == null ? 0 : args.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = CoerceJavaToLua.coerce(args[i]);
        }
        try {
            Varargs result = function.invoke(LuaValue.varargsOf(values));
            return result.arg1();
        } catch (LuaError e) {
            if (LuaViewConfig.isDebug()) {
                Log.w("LuaView", "error in " + name + ": " + e.getMessage());
            }
            return null;
        }
    }

    /** A folder name that stands for the URI: the MD5 of it, in hex. */
    private static String folderName(String uri) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(uri.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
