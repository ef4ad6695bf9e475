package com.bravero.module.info.view.lua_view;

import com.taobao.luaview.global.LuaView;

/**
 * Binds a LuaView and its script's zip URL (functionName), so a verify result (a Boolean) that
 * arrives later loads the script from the LuaView's folder with owner.loadFromBasePath, as
 * LuaZipDownloader.downloadAndVerify does after a verified download.
 */
final class LuaViewBooleanCallback implements rx.functions.Func1 {

    private final LuaZipDownloader owner;
    private final LuaView luaView;
    private final String functionName;

    private LuaViewBooleanCallback(LuaZipDownloader owner, LuaView luaView, String functionName) {
        this.owner = owner;
        this.luaView = luaView;
        this.functionName = functionName;
    }

    public static rx.functions.Func1 create(LuaZipDownloader owner, LuaView luaView, String functionName) {
        return new LuaViewBooleanCallback(owner, luaView, functionName);
    }

    @Override
    public Object call(Object p1) {
        return owner.loadFromBasePath(luaView, functionName);
    }

}
