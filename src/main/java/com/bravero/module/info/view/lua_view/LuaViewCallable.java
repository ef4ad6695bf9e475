/*
 * Deferred task that holds a LuaView, a function name and an argument, and on call() passes all
 * three to its owner's verifyCache, returning that result unchanged.
 */
package com.bravero.module.info.view.lua_view;

import com.taobao.luaview.global.LuaView;

final class LuaViewCallable implements rx.functions.Func0 {

    private final LuaZipDownloader owner;
    private final LuaView luaView;
    private final String functionName;
    private final String argument;

    private LuaViewCallable(LuaZipDownloader owner, LuaView luaView, String functionName, String argument) {
        this.owner = owner;
        this.luaView = luaView;
        this.functionName = functionName;
        this.argument = argument;
    }

    public static rx.functions.Func0 create(LuaZipDownloader owner, LuaView luaView, String functionName, String argument) {
        return new LuaViewCallable(owner, luaView, functionName, argument);
    }

    @Override
    public Object call() {
        // Nothing runs when the task is created; verifyCache runs only when call() is invoked, and
        // again on each later invocation.
        return owner.verifyCache(luaView, functionName, argument);
    }

}
