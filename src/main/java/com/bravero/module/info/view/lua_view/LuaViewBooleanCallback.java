package com.bravero.module.info.view.lua_view;

import com.taobao.luaview.global.LuaView;

/**
 * Binds a LuaView and function name, so a Boolean that arrives later can be forwarded to
 * owner.loadOnVerified with them.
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
        return owner.loadOnVerified(luaView, functionName, (Boolean) p1);
    }

}
