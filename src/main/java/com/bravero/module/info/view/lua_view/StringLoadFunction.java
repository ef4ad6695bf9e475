/*
 * Shared Func1 mapping a String to whatever LuaZipDownloader.toCacheFile returns for it; a
 * non-String argument throws ClassCastException before that call.
 */
package com.bravero.module.info.view.lua_view;

final class StringLoadFunction implements rx.functions.Func1 {

    private static final StringLoadFunction INSTANCE = new StringLoadFunction();

    private StringLoadFunction() {

    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        return LuaZipDownloader.toCacheFile((String) p1);
    }

}
