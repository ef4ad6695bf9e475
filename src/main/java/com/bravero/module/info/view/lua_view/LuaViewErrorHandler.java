package com.bravero.module.info.view.lua_view;

/**
 * Stateless adapter that casts its input to Throwable for LuaZipDownloader.errorToEmpty, so one
 * shared instance is enough.
 */
final class LuaViewErrorHandler implements e.c.o {

    private static final LuaViewErrorHandler INSTANCE = new LuaViewErrorHandler();

    private LuaViewErrorHandler() {

    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        return LuaZipDownloader.errorToEmpty((Throwable) p1);
    }

}
