package com.bravero.module.info.view.lua_view;

import com.taobao.luaview.global.LuaView;

/**
 * Binds a LuaView and function name, so a Boolean that arrives later can be forwarded to
 * owner.loadOnVerified with them.
 */
final class LuaViewBooleanCallback implements e.c.o {

    private final LuaZipDownloader owner;
    private final LuaView luaView;
    private final String functionName;

    private LuaViewBooleanCallback(LuaZipDownloader owner, LuaView luaView, String functionName) {
        this.owner = owner;
        this.luaView = luaView;
        this.functionName = functionName;
    }

    public static e.c.o create(LuaZipDownloader owner, LuaView luaView, String functionName) {
        return new LuaViewBooleanCallback(owner, luaView, functionName);
    }

    @Override
    public Object call(Object p1) {
        return owner.loadOnVerified(luaView, functionName, (Boolean) p1);
    }

}
