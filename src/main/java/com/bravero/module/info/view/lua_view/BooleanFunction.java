package com.bravero.module.info.view.lua_view;

final class BooleanFunction implements rx.functions.Func1 {

    private static final BooleanFunction INSTANCE = new BooleanFunction();

    private BooleanFunction() {

    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        // The input is cast to Boolean before LuaZipDownloader.passThrough, so any other input
        // type throws ClassCastException.
        return LuaZipDownloader.passThrough((Boolean) p1);
    }

}
