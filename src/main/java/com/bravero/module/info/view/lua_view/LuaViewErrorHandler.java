/*
 * Shared Func1 that hands any error it receives to LuaZipDownloader.errorToEmpty and returns that
 * result; a non-Throwable argument throws ClassCastException.
 */
package com.bravero.module.info.view.lua_view;

final class LuaViewErrorHandler implements rx.functions.Func1 {

    private static final LuaViewErrorHandler INSTANCE = new LuaViewErrorHandler();

    private LuaViewErrorHandler() {

    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        return LuaZipDownloader.errorToEmpty((Throwable) p1);
    }

}
